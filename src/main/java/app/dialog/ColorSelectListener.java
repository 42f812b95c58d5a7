package app.dialog;

import callback.ValueCallback;

public final class ColorSelectListener implements ValueCallback {
    public final ColorPickerDialog owner;

    public ColorSelectListener(ColorPickerDialog colorpickerdialog)
    {
        owner = colorpickerdialog;
    }

    @Override
    public final void accept(Object obj)
    {
        String color = (String) obj;
        // Forwards a color tapped in the saved list to the result callback, then refreshes with
        // both flags false.
        ColorPickerDialog owner = this.owner;
        owner.getResultCallback().accept(color);
        owner.refresh(false, false);
    }
}
