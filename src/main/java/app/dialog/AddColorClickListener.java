/*
 * Handles the OK tap of the color picker dialog. It puts the picked color, as a #RRGGBB string, at
 * the front of the recent-colors list and saves the whole list as one comma-joined string under
 * "select_colors". It then passes the same color to the dialog's result callback and dismisses the
 * dialog.
 */
package app.dialog;

import android.view.View;

import com.zallazo.writer.weight.colorpicker.ColorPickerView;

import java.util.ArrayList;

import app.binding.ColorPickerBinding;
import app.media.SettingsStore;

public final class AddColorClickListener implements View.OnClickListener {
    public final ArrayList colors;

    public final ColorPickerBinding binding;

    public final ColorPickerDialog owner;

    public AddColorClickListener(ArrayList arraylist, ColorPickerDialog colorpickerdialog, ColorPickerBinding colorpickerbinding)
    {
        colors = arraylist;
        owner = colorpickerdialog;
        binding = colorpickerbinding;
    }

    @Override
    public final void onClick(View view)
    {
        ArrayList colors = this.colors;
        ColorPickerDialog colorpickerdialog = owner;
        ColorPickerBinding colorpickerbinding = binding;
        // keep at most 20 recent colors
        if (colors.size() == 20)
        {
            // Drops the last entry so that the insert below leaves twenty. Only a size of exactly
            // twenty triggers this.
            colors.remove(19);
        }
        ColorPickerView colorpickerview = colorpickerbinding.colorPickerView;
        // The newest color goes to index 0. A color already in the list is not removed first, so
        // the same hex value can appear more than once.
        colors.add(0, ColorPickerDialog.colorToHex(colorpickerview.getColor()));
        int size = colors.size();
        String s = "";
        // Joins the entries with commas, e.g. [#FF0000, #00FF00] becomes "#FF0000,#00FF00".
        // ColorPickerDialog splits on the same separator when it loads the list. An empty list
        // would give "".
        for (int j = 0; j < size; j++)
        {
            if (j == 0)
            {
                s = (String) colors.get(j);
            } else
            {
                s = s + "," + colors.get(j);
            }
        }
        // The shared settings singleton is created lazily the first time any caller needs it.
        if (SettingsStore.instance == null)
        {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore store = SettingsStore.instance;
        store.putString("select_colors", s);
        // The list is saved before the picked color goes to the result callback, and then the
        // dialog closes.
        colorpickerdialog.getListener().accept(ColorPickerDialog.colorToHex(colorpickerview.getColor()));
        colorpickerdialog.dismiss();
    }
}
