package billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which cannot be reached here. It never charges
 * anyone and answers every purchase as unpaid; only a test's own call to setPurchased changes that.
 */
public final class StoreBilling {
    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    private static boolean purchased = false;

    private StoreBilling() {
    }

    /** For tests only: the answer the next purchases get. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(purchased);
    }
}
