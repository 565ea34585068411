// Stand-in for the google_iab billing connector (not served): there is no store, so it answers unpaid and no purchase is ever made.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class BillingConnector {

    public BillingConnector(Context context, String license) {
    }

    public BillingConnector setConsumableIds(List<String> ids) {
        return this;
    }

    public BillingConnector setNonConsumableIds(List<String> ids) {
        return this;
    }

    public BillingConnector setSubscriptionIds(List<String> ids) {
        return this;
    }

    public BillingConnector connect() {
        return this;
    }

    /** Nothing is bought: the purchase flow ends unpaid. */
    public void purchase(Activity activity, String productId) {
    }
}
