/*
 * Renders flight search results: row i shows onward option i and, when the return list has an
 * entry at i, return option i beside it. For each option, the first segment supplies airline code,
 * flight number, origin, destination and times. Durations and fares are summed over every segment.
 * Airline names come from a fixed code map built in the constructor. A row tap reports its
 * position to the listener set through setUpFlightSelectionListener; taps before a listener is set
 * do nothing.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Model.flightData.ADULT;
import com.drabenia.lifeindia.app.Model.flightData.AVAILPAXFAREDETAILSItem;
import com.drabenia.lifeindia.app.Model.flightData.AVAILSEGMENTSItem;
import com.drabenia.lifeindia.app.Model.flightData.ONGOINGFLIGHTSItem;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnGoingRecyclerAdapter extends RecyclerView.Adapter<OnGoingRecyclerAdapter.MyViewHolder> {

    /**
     * Filled once by intiAirlineCode from the constructor; a code not in it shows an empty name.
     */
    HashMap<String,String > airlineCode = new HashMap<>();
    private Context context;
    private List<ONGOINGFLIGHTSItem> ongoingflightsItemList;
    /**
     * May be null or shorter than the onward list; entries are paired with onward flights only by
     * index.
     */
    List<ONGOINGFLIGHTSItem> returnFlightsList;
    FlightSelectionListener listener;

    public OnGoingRecyclerAdapter(Context context, List<ONGOINGFLIGHTSItem> ongoingflightsItemList, List<ONGOINGFLIGHTSItem> returnFlightsList){
        this.context = context;
        this.ongoingflightsItemList = ongoingflightsItemList;
        this.returnFlightsList = returnFlightsList;
        intiAirlineCode();
    }


    /**
     * Clicks read this field when they happen, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setUpFlightSelectionListener(FlightSelectionListener listener){
        this.listener = listener;
    }

    private void intiAirlineCode(){
        airlineCode.put("I5" , "AirAsia India");
        airlineCode.put("2S" , "Air Carnival");
        airlineCode.put("LB" , "Air Costa");
        airlineCode.put("AI" , "Air India");
        airlineCode.put("IX" , "Air India Express");
        airlineCode.put("G8" , "GoAir");
        airlineCode.put("6E" , "IndiGo");
        airlineCode.put("9W" , "Jet Airways");
        airlineCode.put("SG" , "SpiceJet");
        airlineCode.put("2T" , "Trujet");
        airlineCode.put("UK" , "Vistara");
        airlineCode.put("ZO" , "Zoom Air");

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_flight_data,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ONGOINGFLIGHTSItem ongoingflightsItem = ongoingflightsItemList.get(position);

        ArrayList<AVAILSEGMENTSItem> item = (ArrayList<AVAILSEGMENTSItem>) ongoingflightsItem.getAVAILSEGMENTS();
        // Every displayed field reads segment 0, so an option with an empty segment list throws
        // here.
        holder.flight_code.setText(ongoingflightsItem.getAVAILSEGMENTS().get(0).getAIRLINECODE());
        holder.flight_number.setText(ongoingflightsItem.getAVAILSEGMENTS().get(0).getFLIGHTNUMBER());
        holder.arrival_code.setText(ongoingflightsItem.getAVAILSEGMENTS().get(0).getORIGIN());
        holder.dep_code.setText(ongoingflightsItem.getAVAILSEGMENTS().get(0).getDESTINATION());
        // The date-time string is split at index 10: the first ten characters are shown as the
        // date and the rest as the time. A string shorter than ten characters throws.
        holder.arival_time.setText(ongoingflightsItem.getAVAILSEGMENTS().get(0).getARRIVALDATETIME().substring(10));
        holder.flightDate.setText(ongoingflightsItem.getAVAILSEGMENTS().get(0).getARRIVALDATETIME().substring(0,10));

        int totalSegments = ongoingflightsItem.getAVAILSEGMENTS().size();

        // set no Interchange if totalSegmentz is 1
        if(totalSegments==1){
            holder.interchange.setText("No interchange");
        }else{
            holder.interchange.setText((totalSegments-1)+" interchange(s)");
        }



        // The journey's first departure, like the other fields above.
        String depDatetime = ongoingflightsItem.getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME();
        // The total fare adds, for each segment, the adult gross amount plus child and infant
        // amounts when present, all from the first fare detail. For example, two segments with
        // adult 2000 and 1500 and a child 1000 on the first give 4500.0.
        float grossFare = 0;
        StringBuilder duration = new StringBuilder();
        int mins = 0;
        // sum up durations and fares over all segments
        for (AVAILSEGMENTSItem segItem: ongoingflightsItem.getAVAILSEGMENTS()){
            duration.append(segItem.getDURATION());
            Log.e("duration",segItem.getDURATION().toLowerCase());
            // Segment minutes are summed: "2hrs 15min" plus "1hrs 5min" is 135 + 65 = 200.
            mins += minutesOf(segItem.getDURATION());
            grossFare+=segItem.getAVAILPAXFAREDETAILS().get(0).getADULT().getGROSSAMOUNT();

            ADULT child = segItem.getAVAILPAXFAREDETAILS().get(0).getCHILD();
            if(child != null)
                grossFare += child.getGROSSAMOUNT();
            ADULT infant = segItem.getAVAILPAXFAREDETAILS().get(0).getINFANT();
            if(infant != null)
                grossFare += infant.getGROSSAMOUNT();
        }
        holder.flight_price.setText("\u20B9  "+grossFare);
        holder.dep_time.setText(depDatetime.substring(10));
        // Integer division splits the total, so 200 minutes shows "3hrs 20mins".
        holder.flight_dutration.setText(mins/60+"hrs "+mins%60+"mins");




        String airlineName = airlineCode.get(ongoingflightsItem.getAVAILSEGMENTS().get(0).getAIRLINECODE());
        // An unknown code yields null from the map, which is replaced by "" so the name view is
        // cleared rather than left as a recycled row's text.
        airlineName = airlineName == null ? "" : airlineName;
        holder.flight_Name.setText(airlineName);




        // The return section is filled only when a return option exists at this same index.
        // Otherwise it is hidden, because a recycled holder may still show the previous row's
        // return data.
        if(returnFlightsList!=null && returnFlightsList.size()>position){
            ONGOINGFLIGHTSItem returnItem = returnFlightsList.get(position);
            int rtotalSegments = returnItem.getAVAILSEGMENTS().size();

            // set no Interchange if totalSegmentz is 1

            if (rtotalSegments==1) {
                holder.r_interchange.setText("No interchange");
            }else {
                holder.r_interchange.setText((rtotalSegments-1)+" interchange(s)");
            }
            holder.returnView.setVisibility(View.VISIBLE);
            String arrivaltimeReturn =  returnItem.getAVAILSEGMENTS().get(0).getARRIVALDATETIME();
            holder.r_flight_code.setText(returnItem.getAVAILSEGMENTS().get(0).getAIRLINECODE());
            holder.r_flightDate.setText(returnItem.getAVAILSEGMENTS().get(0).getARRIVALDATETIME().substring(0,10));
            holder.r_flighNumber.setText(returnItem.getAVAILSEGMENTS().get(0).getFLIGHTNUMBER());
            holder.r_arrivalCode.setText(returnItem.getAVAILSEGMENTS().get(0).getORIGIN());
            holder.r_depCode.setText(returnItem.getAVAILSEGMENTS().get(0).getDESTINATION());
            holder.r_arrival_time.setText(returnItem.getAVAILSEGMENTS().get(0).getARRIVALDATETIME().substring(10));

            String returnDepDateTime = returnItem.getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME();
            float returnGrossFare = 0;
            StringBuilder returnDuration = new StringBuilder();
            int rmins = 0;
            for (AVAILSEGMENTSItem segItem: returnItem.getAVAILSEGMENTS()){
                returnDuration.append(segItem.getDURATION());
                rmins += minutesOf(segItem.getDURATION());
                returnGrossFare+=segItem.getAVAILPAXFAREDETAILS().get(0).getADULT().getGROSSAMOUNT();

                ADULT child = segItem.getAVAILPAXFAREDETAILS().get(0).getCHILD();
                if(child != null)
                    returnGrossFare += child.getGROSSAMOUNT();
                ADULT infant = segItem.getAVAILPAXFAREDETAILS().get(0).getINFANT();
                if(infant != null)
                    returnGrossFare += infant.getGROSSAMOUNT();
            }
            // The return fare and duration use the same summing as the onward option above.
            holder.r_flight_price.setText("\u20B9  "+returnGrossFare);
            holder.r_arrival_time.setText(arrivaltimeReturn.substring(10));
            holder.r_dep_time.setText(""+returnDepDateTime.substring(10));
            // Same hours-and-minutes split as the onward duration, but with a space before "mins",
            // e.g. "3hrs 20 mins".
            holder.r_duration.setText(""+rmins/60+"hrs "+rmins%60+" mins");






        }else{
            holder.returnView.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The position captured at bind time indexes both the onward and return lists.
                    listener.onFlightSelectionListener(position);
                }
            }
        });
    }

    /**
     * A segment's duration in minutes, parsed as "<hours>hrs <minutes>min...": minutes are read
     * from after the first space up to "min", so "2hrs 15min" gives 135. A duration without
     * "hrs", "min" or a space makes parseInt or substring throw.
     */
    private static int minutesOf(String duration) {
        // Lower-casing lets upper- or mixed-case units such as "2HRS 15MIN" parse the same way.
        String segDuration = duration.toLowerCase();
        int h = segDuration.indexOf("hrs");
        int m = segDuration.indexOf("min");
        int index = segDuration.indexOf(" ")+1;
        return Integer.parseInt(segDuration.substring(0,h)) * 60 + Integer.parseInt(segDuration.substring(index,m));
    }

    @Override
    public int getItemCount() {
        // The row count follows only the onward list, so return entries past its length are never
        // shown.
        return ongoingflightsItemList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView flight_icon;
        TextView flight_Name,flightDate,flight_code,arival_time,arrival_code,dep_time,dep_code,flight_dutration,flight_price,flight_number,interchange;
        TextView r_flightName,r_flightDate,r_flight_code,r_flighNumber,r_arrivalCode,r_depCode,r_arrival_time,r_duration,r_dep_time,r_flight_price,r_interchange;
        LinearLayout returnView;

        public MyViewHolder(View itemView) {
            super(itemView);
            flight_Name = itemView.findViewById(R.id.flightName);
            flight_code = itemView.findViewById(R.id.flightCode);
            arival_time = itemView.findViewById(R.id.arr_time);
            arrival_code = itemView.findViewById(R.id.arr_code);
            dep_time = itemView.findViewById(R.id.dep_time);
            dep_code = itemView.findViewById(R.id.dep_code);
            flight_dutration = itemView.findViewById(R.id.arr_duration);
            flight_price = itemView.findViewById(R.id.flight_price);
            flight_number = itemView.findViewById(R.id.flightnumber);
            flightDate = itemView.findViewById(R.id.flightDate);
            r_flightName = itemView.findViewById(R.id.r_flightName);
            r_flight_code = itemView.findViewById(R.id.r_flightCode);
            r_flightDate = itemView.findViewById(R.id.r_flightDate);
            r_flighNumber = itemView.findViewById(R.id.r_flightnumber);
            r_arrivalCode = itemView.findViewById(R.id.r_arr_code);
            r_depCode = itemView.findViewById(R.id.r_dep_code);
            r_arrival_time = itemView.findViewById(R.id.r_arr_time);
            r_duration = itemView.findViewById(R.id.r_arr_duration);
            r_dep_time = itemView.findViewById(R.id.r_dep_time);
            returnView = itemView.findViewById(R.id.returnView);
            r_flight_price = itemView.findViewById(R.id.rflight_price);
            r_interchange = itemView.findViewById(R.id.rInterchange);
            interchange = itemView.findViewById(R.id.interchange);
        }
    }

    /**
     * Implemented by whoever handles a chosen row; it receives the tapped row's position.
     */
    public interface FlightSelectionListener{
        void onFlightSelectionListener(int position);
    }
}
