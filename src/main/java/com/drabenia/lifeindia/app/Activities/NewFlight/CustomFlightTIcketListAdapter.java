/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

class CustomFlightTIcketListAdapter{}
