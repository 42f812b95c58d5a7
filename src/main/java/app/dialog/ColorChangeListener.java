/*
 * Copies each color the picker reports onto the dialog's indicator view as its background. The two
 * boolean flags of the change event are ignored.
 */
package app.dialog;

import app.binding.ColorPickerBinding;
import app.colorpicker.ColorListener;

public final class ColorChangeListener implements ColorListener {
    public final ColorPickerBinding binding;

    public ColorChangeListener(ColorPickerBinding colorpickerbinding)
    {
        binding = colorpickerbinding;
    }

    @Override
    public final void onColorChanged(int i, boolean flag, boolean flag1)
    {
        ColorPickerBinding colorpickerbinding = binding;
        colorpickerbinding.colorIndicator.setBackgroundColor(i);
    }
}
