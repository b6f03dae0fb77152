/*
 * Mutable record of one demo GIF's name, URL and size, set by the constructor and readable or
 * replaceable through matching getter and setter pairs.
 */
package com.quanelor.inchpowerpunchtrain;

public class DemoInfo {
    private String mGifName;
    private String mGifUrl;
    /**
     * Stored unchanged; ConstDemoInfoContent passes sizes from 43415 to 1688801.
     */
    private int mGifSize;

    public DemoInfo(String mGifName, String mGifUrl, int mGifSize) {
        this.mGifName = mGifName;
        this.mGifUrl = mGifUrl;
        this.mGifSize = mGifSize;
    }

    public String getmGifName() {
        return mGifName;
    }

    public void setmGifName(String mGifName) {
        this.mGifName = mGifName;
    }

    public String getmGifUrl() {
        return mGifUrl;
    }

    public void setmGifUrl(String mGifUrl) {
        this.mGifUrl = mGifUrl;
    }

    public int getmGifSize() {
        return mGifSize;
    }

    public void setmGifSize(int mGifSize) {
        this.mGifSize = mGifSize;
    }
}
