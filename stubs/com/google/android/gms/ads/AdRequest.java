// Stand-in for the ad service's ad request (not served by any registry here): it asks for nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
