// Stand-in for the ad service's banner sizes (not served by any registry here).
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * No width or height here, unlike the library's full-width, automatic-height banner.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
