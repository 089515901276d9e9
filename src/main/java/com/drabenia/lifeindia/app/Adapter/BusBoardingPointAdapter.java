/*
 * Lists bus boarding or dropping points, with one radio button per row, and keeps the single
 * chosen id in the static Session.boardingPoint or Session.droppingPoint, depending on
 * isBoardingPoint. getView marks the row whose id matches the stored value. A tap writes the new
 * id and redraws every row, so only one radio button appears checked across the list.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.BoardingPoints;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Utils.Session;

import java.util.ArrayList;

public class BusBoardingPointAdapter extends ArrayAdapter {
    ArrayList<BoardingPoints> allBoardingPoint;
    Context mContext;
    LayoutInflater inflater;
    boolean isBoardingPoint;

    public BusBoardingPointAdapter(Context context, ArrayList<BoardingPoints> allBoardingPoint,boolean isBoardingPoint) {
        // No item list is given to super; getCount and getView work from allBoardingPoint instead.
        super(context, R.layout.adapter_bus_boarding_point);
        mContext = context;
        this.allBoardingPoint = allBoardingPoint;
        inflater = LayoutInflater.from(mContext);
        this.isBoardingPoint = isBoardingPoint;
    }

    @Override
    public int getCount() {
        return allBoardingPoint.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        View row = inflater.inflate(R.layout.adapter_bus_boarding_point, parent, false);
        TextView mBoardingPoint = row.findViewById(R.id.boardingPoint);
        TextView mTime = row.findViewById(R.id.boardingTime);
        TextView mNear = row.findViewById(R.id.near);
        RadioButton mSelected = row.findViewById(R.id.selected);
        TextView mAddress = row.findViewById(R.id.address);
        TextView mContact = row.findViewById(R.id.contact);
        final BoardingPoints points = allBoardingPoint.get(position);
        mBoardingPoint.setText(""+points.getPlace());
        mTime.setText(""+points.getTime());
        mNear.setText(""+points.getLandMark());
        // Address, contact and landmark rows are hidden when their text is empty. These getters
        // must not return null, because equals is called on their results.
        if (!points.getAddress().equals("")) {
            mAddress.setVisibility(View.VISIBLE);
            mAddress.setText("Address : \n"+points.getAddress());
        } else {
            mAddress.setVisibility(View.GONE);
        }
        if (!points.getContactNumber().equals("")) {
            mContact.setVisibility(View.VISIBLE);
            mContact.setText("Contact : \n"+points.getContactNumber());
        } else {
            mContact.setVisibility(View.GONE);
        }

        if (!points.getLandMark().equals("")) {
            mNear.setText("Near : \n"+points.getLandMark());
            mNear.setVisibility(View.VISIBLE);
        } else {
            mNear.setVisibility(View.GONE);
        }

        if (isBoardingPoint) {
            if (points.getBoardingId().equals(Session.boardingPoint)) {
                mSelected.setChecked(true);
            } else {
                mSelected.setChecked(false);
            }
        } else {
            if (points.getDroppingId().equals(Session.droppingPoint)) {
                mSelected.setChecked(true);
            } else {
                mSelected.setChecked(false);
            }
        }

        // The listener is attached after setChecked, so the initial check state set above does not
        // write to Session.
        mSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isBoardingPoint)
                    Session.boardingPoint = points.getBoardingId();
                else
                    Session.droppingPoint = points.getDroppingId();
                // Redraws all rows, so the row that was selected before is unchecked against the
                // new Session value.
                notifyDataSetChanged();
            }
        });

        return row;
    }
}
