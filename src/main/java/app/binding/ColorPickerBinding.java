/*
 * Gives ColorPickerDialog typed access to its picker, swatch view, colour list and buttons; every
 * field is final and set once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallazo.writer.weight.colorpicker.ColorPickerView;

/**
 * Views of dialog_color_picker (ColorPickerDialog).
 */
public final class ColorPickerBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView cancel;
    public final View colorIndicator;
    public final ColorPickerView colorPickerView;
    public final TextView ok;
    public final RecyclerView rvColors;

    /**
     * cancel and ok are both TextView and sit at the second and fifth positions, so passing them
     * the other way round compiles but swaps the buttons.
     */
    public ColorPickerBinding(LinearLayout root, TextView cancel, View colorIndicator,
            ColorPickerView colorPickerView, TextView ok, RecyclerView rvColors) {
        this.root = root;
        this.cancel = cancel;
        this.colorIndicator = colorIndicator;
        this.colorPickerView = colorPickerView;
        this.ok = ok;
        this.rvColors = rvColors;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
