// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): there is no ad service to
// start, so initialize() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
