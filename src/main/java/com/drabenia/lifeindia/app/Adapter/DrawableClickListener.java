/*
 * Single-method callback whose onClick receives one of the four DrawablePosition values.
 */
package com.drabenia.lifeindia.app.Adapter;

public interface DrawableClickListener {

    public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
    public void onClick(DrawablePosition target);
}
