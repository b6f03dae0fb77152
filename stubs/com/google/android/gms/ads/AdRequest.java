/*
 * Stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt): an empty request made by
 * its Builder.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error reported when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
