/*
 * Shows a page with three tappable rows: pay, passbook and add money. The fragment registers
 * itself as the click listener for all three rows. onClick then chooses the activity to start from
 * the tapped view's id, using the Context saved when the view was created.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabenia.lifeindia.app.Activities.AddmoneyActivity;
import com.drabenia.lifeindia.app.Activities.Pay.PayActivity;
import com.drabenia.lifeindia.app.Activities.WalletActivity;
import com.drabenia.lifeindia.app.R;

public class ViewPagerFRagement1 extends Fragment implements View.OnClickListener {
    LinearLayout pay_viewpager,passbook_viewpager,addmoney_viewpager;
    Context context;


    public ViewPagerFRagement1() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_pager_fragement1, container, false);
        pay_viewpager=(LinearLayout)view.findViewById(R.id.pay_viewpager);
        passbook_viewpager=(LinearLayout)view.findViewById(R.id.passbookViewpager);
        addmoney_viewpager=(LinearLayout)view.findViewById(R.id.addmoneyViewpager);

        // Saved here so that the later clicks can build their Intents from it.
        context=getContext();

        // All three rows share this one listener, so onClick has to tell them apart by view id.
        pay_viewpager.setOnClickListener(this);
        passbook_viewpager.setOnClickListener(this);
        addmoney_viewpager.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The case ids must be the same ids used in the findViewById calls above. A click from any
        // other view matches no case and does nothing.
        switch (v.getId()){
            case R.id.pay_viewpager:
                startActivity(new Intent(context, PayActivity.class));
                break;

                    // The passbook row opens WalletActivity rather than an activity named after
                    // the passbook.
                    case R.id.passbookViewpager:
                        startActivity(new Intent(context, WalletActivity.class));
                break;

                    case R.id.addmoneyViewpager:
                        startActivity(new Intent(context, AddmoneyActivity.class));
                break;

        }
    }
}
