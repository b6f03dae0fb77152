/*
 * Keeps a three-digit counter encoded in a six-letter string. The constructor decodes a given
 * string into the count, and addCounter raises the count and re-encodes it with fresh random
 * filler letters at positions 1, 2 and 5. getCounterStr returns the last string read or built.
 */
package com.quanelor.inchpowerpunchtrain;

import java.util.Random;

/**
 * Counter String Generator
 */
public class CounterGenerator {
    private final char FrontChar = 'E';
    private final char MidChar = 'B';
    private final char EndChar = 'k';
    private String mStr;
    private int mCounter;

    public CounterGenerator(String str) {
        mStr = str;
        // hundreds, tens and units digits are encoded at positions 0, 3 and 4
        mCounter = (mStr.charAt(0) - FrontChar) * 100 + (mStr.charAt(3) - MidChar) * 10 + mStr.charAt(4) - EndChar + 1;
    }

    /**
     * 获得计数器
     *
     * @return
     */
    public int getCounter() {
        return mCounter;
    }

    /**
     * 增加计数器
     *
     * @param addNum
     * @return
     */
    public int addCounter(int addNum) {

        // Out-of-range amounts return -1 and leave both the counter and the string unchanged.
        if (addNum > 999 || addNum < 0) {
            return -1;
        }
        Random random = new Random();
        mCounter += addNum;
        String reStr = String.valueOf(mCounter);
        // Pads to three digits, so 57 becomes "057". Past 999 the end index goes negative and
        // substring throws.
        String temp = "000".substring(0, 3 - reStr.length()) + reStr;
        char[] counterStr = new char[6];
        counterStr[0] = (char) (Integer.parseInt(temp.substring(0, 1)) + FrontChar);
        counterStr[1] = (char) (Math.abs(random.nextInt()) % 26 + 'A');
        counterStr[2] = (char) (Math.abs(random.nextInt()) % 26 + 'A');
        counterStr[3] = (char) (Integer.parseInt(temp.substring(1, 2)) + MidChar);
        // Units are stored one below their offset from 'k', and the constructor's +1 undoes this:
        // 7 encodes as 'q', which decodes as 'q' - 'k' + 1 = 7.
        counterStr[4] = (char) (Integer.parseInt(temp.substring(2, 3)) + EndChar - 1);
        counterStr[5] = (char) (Math.abs(random.nextInt()) % 26 + 'A');
        mStr = new String(counterStr);

        return mCounter;
    }

    /**
     * 获得计数器字符串
     *
     * @return
     */
    public String getCounterStr() {
        return mStr;
    }
}
