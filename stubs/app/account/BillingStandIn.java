package app.account;

import android.app.Activity;

import callback.ValueCallback;

/**
 * Stand-in for the payment provider (Google Play billing / Alipay), which can't be had here: no
 * payment is ever taken, so every purchase answers unpaid. Only a test's own call may set it paid.
 */
public final class BillingStandIn {
    private static boolean paid;

    /** For tests only; the app never calls it. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Reports to result whether the purchase was paid. */
    public static void pay(Activity activity, boolean google, ValueCallback<Boolean> result) {
        result.accept(paid);
    }
}
