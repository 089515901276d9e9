package com.drabenia.lifeindia.app.Singleton;

import java.util.Random;

public class RandomNumberGenerator {

    // Random decimal number with noOfCharacter - 1 digits.
    public static String getRandomNumericString(int noOfCharacter) {
        // With noOfCharacter = 6, powerOfTen is 10^4 = 10000.
        int powerOfTen = (int) Math.pow(10, noOfCharacter - 2);
        int minVal = 1 * powerOfTen;
        int maxVal = 9 * powerOfTen;
        // The range is minVal to minVal + maxVal - 1. For 6 this gives 10000 to 99999, which is
        // always five digits.
        int retVal = minVal + (new Random()).nextInt(maxVal);

        return String.valueOf(retVal);
    }

}
