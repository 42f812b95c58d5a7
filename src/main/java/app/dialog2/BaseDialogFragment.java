package app.dialog2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.m_2;
import androidx.fragment.app.y_2;

import callback.ValueCallback;
import com.zallazo.writer.R;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialogFragment<T, X extends ViewBinding> extends m_2 {

    /**
     * Applied in x() as the window's y offset and dim amount; a fixedWidth or fixedHeight of zero
     * or less means no fixed size.
     */
    public int offsetY = -100;
    public float dimAmount = 0.2f;
    public int fixedWidth, fixedHeight;

    public Window dialogWindow;
    public ValueCallback<T> listener;
    public DisplayMetrics displayMetrics;
    public final void show(y_2 manager) {
        try {
            // When manager.C is set, show does nothing.
            if (!manager.C) {
                // A random tag makes tags differ between calls, so the dialog cannot be looked up
                // by a fixed tag.
                final String tag = String.valueOf(Math.random());
                super.h0_3 = false;
                super.i0 = true;
                androidx.fragment.app.a_2 transaction;
                (transaction = new androidx.fragment.app.a_2(manager)).e(0, this, tag, 1);
                transaction.d(false);
            }
        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    public abstract X getBinding();
    public final ValueCallback<T> getListener() {
        return listener;
    }
    @Override
    public final View s(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // x() reads both fields set here; if dialogWindow stays null, x() leaves the window
        // untouched.
        displayMetrics = K().getResources().getDisplayMetrics();
        dialogWindow = super.f0 != null ? super.f0.getWindow() : null;
        if (dialogWindow != null) dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog);
        return getBinding().getRoot();
    }

    @Override
    public void x() {
        super.E = true;
        WindowManager.LayoutParams params = dialogWindow != null ? dialogWindow.getAttributes() : null;
        // On a 1080 px wide screen with no fixed width, the width is 972 px; the int cast
        // truncates.
        if (params != null) {
            // Without a fixed width the dialog takes 90% of the screen width
            params.width = fixedWidth <= 0 ? (int) (displayMetrics.widthPixels * 0.9) : fixedWidth;
            // A fixedHeight of zero or less leaves the window's current height unchanged.
            if (fixedHeight > 0) params.height = fixedHeight;
            params.y = offsetY;
            params.dimAmount = dimAmount;
        }
        if (dialogWindow != null) {
            dialogWindow.setAttributes(params);
        }
    }
}
