// Stand-in for the ad service's banner size: the stand-in banner draws nothing, so it holds nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Context and width are ignored; the real call derives the banner size from the width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        return new AdSize();
    }
}
