// Stand-in for Google Mobile Ads (the API called is not served): the reward a rewarded ad hands out.
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
