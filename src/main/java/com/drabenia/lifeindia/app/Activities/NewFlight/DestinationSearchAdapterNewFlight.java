/*
 * Lists airports as tappable rows and, on a tap, writes the chosen airport into the running
 * FlightBookingNewFlight screen, then closes the DestinationNewFlight picker. The adapter holds
 * the five lists by reference and draws the row count from the city-name list. FilterList swaps in
 * new lists and redraws the whole list. A tap reads the static instance fields of both activities,
 * so it needs both screens to still be alive.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;

/**
 * Airport rows of DestinationNewFlight. The five lists are parallel, index i of each belongs to
 * one airport. A tap sets the origin or the destination of the running FlightBookingNewFlight,
 * as the picker was opened for, and closes the picker.
 */
public class DestinationSearchAdapterNewFlight extends RecyclerView.Adapter<DestinationSearchAdapterNewFlight.MyViewHolder> {
    /**
     * All five lists must stay the same length, because every list is indexed by a position
     * counted from citynamelist alone.
     */
    ArrayList<String> idlist, airportnamelist, countrynamelist, citycodelist, citynamelist;
    Context context;

    public DestinationSearchAdapterNewFlight(ArrayList<String> idlist, ArrayList<String> airportnamelist, ArrayList<String> countrynamelist,
                                             ArrayList<String> citycodelist, ArrayList<String> citynamelist, Context context) {
        this.idlist = idlist;
        this.airportnamelist = airportnamelist;
        this.countrynamelist = countrynamelist;
        this.citycodelist = citycodelist;
        this.citynamelist = citynamelist;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destinationlistcli, parent, false);
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For city "Delhi" with code "DEL", the row reads "Delhi (DEL)".
        holder.cityname.setText(citynamelist.get(position) + " (" + citycodelist.get(position) + ")");
        holder.airportname.setText(airportnamelist.get(position));
        holder.countryname.setText(countrynamelist.get(position));
        // A new listener is set on every bind, because holders are reused and the listener must
        // replace the one captured for the row's earlier position.
        holder.destli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlightBookingNewFlight booking = FlightBookingNewFlight.instance;
                // This is the same text as the row label, so the booking field shows exactly what
                // was tapped.
                String shown = citynamelist.get(position) + " (" + citycodelist.get(position) + ")";
                // Any value other than "from" takes the destination branch.
                if (DestinationNewFlight.instance.passedArg.equals("from")) {
                    booking.fromAirportName = airportnamelist.get(position);
                    booking.fromCityCode = citycodelist.get(position);
                    booking.fromCountry = countrynamelist.get(position);
                    booking.mfrom.setText(shown);
                    // This clears a validation error that the booking screen may have left on the
                    // field.
                    booking.mfrom.setError(null);
                    booking.setfrom();
                } else {
                    booking.toAirportName = airportnamelist.get(position);
                    booking.toCityCode = citycodelist.get(position);
                    booking.toCountry = countrynamelist.get(position);
                    booking.mto.setText(shown);
                    booking.mto.setError(null);
                    booking.setto();
                }
                // Finishing the picker returns the user to the booking screen with the chosen
                // field filled.
                DestinationNewFlight.instance.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return citynamelist.size();
    }

    /**
     * Takes the filtered lists in the order DestinationNewFlight.filter passes them, which differs
     * from the constructor's.
     */
    public void FilterList(ArrayList<String> citynamelist, ArrayList<String> citycodelist, ArrayList<String> idlist,
                           ArrayList<String> countrynamelist, ArrayList<String> airportnamelist) {
        this.citynamelist = citynamelist;
        this.citycodelist = citycodelist;
        this.idlist = idlist;
        this.countrynamelist = countrynamelist;
        this.airportnamelist = airportnamelist;
        // Every row is rebound, because the lists are replaced as a whole rather than changed item
        // by item.
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cityname, airportname, countryname;
        LinearLayout destli;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            cityname = itemLayoutView.findViewById(R.id.destcityname);
            airportname = itemLayoutView.findViewById(R.id.destairportname);
            countryname = itemLayoutView.findViewById(R.id.destcountryname);
            destli = itemLayoutView.findViewById(R.id.destli);
        }
    }
}
