/*
 * Callback reporting a click by the clicked item's int position.
 */
package com.drabenia.lifeindia.app.Interfaces;

public interface RecyclerClickListener {
    void onClick(int position);
}
