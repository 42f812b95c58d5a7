/*
 * Turns the four fingerprint-manager outcomes into a single report of a message and a success
 * flag, sent to the listener held by a FingerCheckView. A match sends an empty message with true;
 * a non-matching finger sends a string resource, while error and help pass on the system's own
 * text, all three with false.
 */
package com.zallazo.writer.weight;

import android.hardware.fingerprint.FingerprintManager;

import com.zallazo.writer.R;

/**
 * Passes the fingerprint authentication started by FingerCheckView to its listener: a match
 * reports success, anything else reports failure with the system's message.
 */
public final class FingerAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerCheckView view;

    public FingerAuthCallback(FingerCheckView view) {
        this.view = view;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        report("", true);
    }

    @Override
    public void onAuthenticationFailed() {
        report(view.getContext().getString(R.string.finger_not_match), false);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        report(String.valueOf(errString), false);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        report(String.valueOf(helpString), false);
    }

    /**
     * Reads the listener from the view at each report, so a listener set or cleared after
     * authentication began is respected; with none set the result is dropped.
     */
    private void report(String message, boolean success) {
        if (view.getListener() != null) {
            view.getListener().onResult(message, success);
        }
    }
}
