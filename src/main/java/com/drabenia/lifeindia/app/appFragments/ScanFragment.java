/*
 * Shows the scan screen and adds a menu to the host activity's toolbar. onCreateView inflates the
 * layout and asks for an options menu, which leads Android to call onCreateOptionsMenu, where the
 * menu is inflated and the activity's toolbar is made visible.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.lifeindia.app.CustomEditText;
import com.drabenia.lifeindia.app.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class ScanFragment extends Fragment {


    private CustomEditText pay_Mobile;
    private QRCodeReaderView qrCodeReaderView;

    public ScanFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        // Without this call the fragment's onCreateOptionsMenu below is never invoked, so the menu
        // would not be added and the toolbar would not be shown.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.default1, menu);
        // The lookup runs against the host activity's views, so that activity's layout must
        // contain R.id.toolbar, or the next line throws a NullPointerException.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

}
