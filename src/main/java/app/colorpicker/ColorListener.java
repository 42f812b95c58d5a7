package app.colorpicker;

/**
 * Told by ColorPickerView of its colour: fromUser when a touch changed it, shouldPropagate when
 * listeners further on should be told too.
 */
public interface ColorListener {
    void onColorChanged(int color, boolean fromUser, boolean shouldPropagate);
}
