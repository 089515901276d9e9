package com.drabenia.lifeindia.app.Singleton;

import java.util.Random;

public class RandomNumberGenerator {

    // Random decimal number with noOfCharacter digits.
    public static String getRandomNumericString(int noOfCharacter) {
        // With noOfCharacter = 6, powerOfTen is 10^5 = 100000.
        long powerOfTen = (long) Math.pow(10, noOfCharacter - 1);
        long minVal = 1 * powerOfTen;
        long maxVal = 9 * powerOfTen;
        // The range is minVal to minVal + maxVal - 1. For 6 this gives 100000 to 999999, which is
        // always six digits.
        long retVal = minVal + (long) ((new Random()).nextDouble() * maxVal);

        return String.valueOf(retVal);
    }

}
