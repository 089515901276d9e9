/*
 * Inflates the inbox layout and opts into the options menu; item selections go straight to the
 * default Fragment handling.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabenia.lifeindia.app.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class Inbox_Fragment extends Fragment {

    EditText nameTool;
    public Inbox_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_inbox_, container, false);
        // Without this call the host activity does not route options-menu callbacks to this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        return super.onOptionsItemSelected(menuItem);
    }
}
