/*
 * Mall screen that inflates its layout and adds the entries from R.menu.mall to the activity's
 * options menu.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabenia.lifeindia.app.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class Mall_Fragment extends Fragment {
    Activity activity;
    EditText nameTool;

    public Mall_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view=inflater.inflate(R.layout.fragment_mall_, container, false);
       // Needed for onCreateOptionsMenu below to be called at all.
       setHasOptionsMenu(true);

       return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mall, menu);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning false leaves every menu tap unhandled here, so Android keeps passing it on to
        // other handlers.
        return false;
    }
}
