/*
 * An empty Fragment subclass whose only member is a public no-argument constructor.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.support.v4.app.Fragment;

public class BusFragment extends Fragment {
    public BusFragment() {
    }
}
