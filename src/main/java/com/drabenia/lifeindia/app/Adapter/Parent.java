/*
 * Contract for objects that report an integer type through getType.
 */
package com.drabenia.lifeindia.app.Adapter;

public interface  Parent {

    public int getType();
}
