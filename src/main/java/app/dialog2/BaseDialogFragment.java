package app.dialog2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import callback.ValueCallback;
import com.zallazo.writer.R;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialogFragment<T, X extends ViewBinding> extends DialogFragment {

    /**
     * Applied in onStart() as the window's y offset and dim amount; a fixedWidth or fixedHeight of zero
     * or less means no fixed size.
     */
    public int offsetY = -100;
    public float dimAmount = 0.2f;
    public int fixedWidth, fixedHeight;

    public Window dialogWindow;
    public ValueCallback<T> listener;
    public DisplayMetrics displayMetrics;
    public final void show(FragmentManager manager) {
        try {
            // When the manager's state is saved, show does nothing.
            if (!manager.isStateSaved()) {
                // A random tag makes tags differ between calls, so the dialog cannot be looked up
                // by a fixed tag.
                final String tag = String.valueOf(Math.random());
                super.show(manager, tag);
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onStart() reads both fields set here; if dialogWindow stays null, onStart() leaves the window
        // untouched.
        displayMetrics = requireContext().getResources().getDisplayMetrics();
        dialogWindow = getDialog() != null ? getDialog().getWindow() : null;
        if (dialogWindow != null) dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog);
        return getBinding().getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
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
