package com.drabenia.lifeindia.app;

import android.view.View;

/*
 *   Callback for a click on a recycler item at the given position
 */
public interface RecyclerViewClickListener
{
    /**
     * position is the index of the clicked item in the list.
     */
    public void onClick(View view, int position);
}
