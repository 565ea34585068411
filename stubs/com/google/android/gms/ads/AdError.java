// Stand-in for Google Mobile Ads (the API called is not served): why an ad failed.
package com.google.android.gms.ads;

public class AdError {
}
