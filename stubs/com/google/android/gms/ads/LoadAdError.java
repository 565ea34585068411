// Stand-in for Google Mobile Ads (the API called is not served): an ad that could not load (an empty ad unit id).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
