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
        // Forwards a color tapped in the saved list to the result callback, then closes the
        // dialog.
        ColorPickerDialog owner = this.owner;
        owner.getListener().accept(color);
        owner.dismiss();
    }
}
