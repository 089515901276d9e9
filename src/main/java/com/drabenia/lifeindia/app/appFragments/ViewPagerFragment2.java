/*
 * Shows a static page for a view pager. It only inflates its layout and adds no listeners, fields
 * or menu.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.lifeindia.app.R;

public class ViewPagerFragment2 extends Fragment {


    public ViewPagerFragment2() {
        // Required empty public constructor
    }


    /**
     * The view is not attached to the container, because the pager that hosts the fragment adds it
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_pager_fragment2, container, false);
    }

}
