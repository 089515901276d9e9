/*
 * Declares an empty class with no fields or methods.
 */
package com.drabenia.lifeindia.app;

public class ConventionsAndNotes {
}
