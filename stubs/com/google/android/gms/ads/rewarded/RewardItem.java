// Stand-in for Google Mobile Ads (the API called is not served): the reward a rewarded ad hands out.
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
