/*
 * Applies a fixed state to a SideSheetBehavior when a(View) is called, and rejects states 1 and 2.
 * When the behavior's view reference is set and still live, the change runs as a runnable on that
 * view. The runnable is posted if a layout is pending, and run at once otherwise.
 */
package sidesheet;

import a0.e_2;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import h0.e0_2;

import i0.j_2;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import z.h_2;

public final class SideSheetStateUpdater implements j_2 {
    public final SideSheetBehavior behavior;
    public final int state;

    @Override
    public final boolean a(View view) {
        SideSheetBehavior behavior = this.behavior;
        int state = this.state;
        // States 1 and 2 are refused, and the exception message names DRAGGING for 1 and SETTLING
        // for 2.
        if (state != 1 && state != 2) {
            Reference reference = behavior.n;
            // With no reference, or a cleared one, there is no view to post on, so the state goes
            // straight to behavior.s.
            if (reference == null || reference.get() == null) {
                behavior.s(state);
            } else {
                View child = (View) behavior.n.get();
                h_2 stateRunnable = new h_2(state, 1, behavior);
                ViewParent parent = child.getParent();
                // Defer the change while the parent still has a layout pending.
                boolean postLater = false;
                if (parent != null && parent.isLayoutRequested()) {
                    WeakHashMap weakHashMap = e0_2.a;
                    if (e0_2.g_2.b(child)) {
                        postLater = true;
                    }
                }
                if (postLater) {
                    child.post(stateRunnable);
                } else {
                    stateRunnable.run();
                }
            }
            return true;
        }
        throw new IllegalArgumentException(e_2.d(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
    }

    public SideSheetStateUpdater(SideSheetBehavior sideSheetBehavior, int state) {
        this.behavior = sideSheetBehavior;
        this.state = state;
    }
}
