// Stand-in for Google Mobile Ads (the API called is not served): there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
