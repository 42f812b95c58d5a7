/*
 * Builds the color picker dialog's view and wires it up. A picker with brightness and alpha
 * enabled tints an indicator live. A horizontal row shows the recent colors read from settings,
 * and there are cancel and OK buttons. The result callback receives a #RRGGBB string either from
 * OK, through AddColorClickListener, which also updates the saved list, or from a tapped saved
 * color, through ColorSelectListener. Both paths format colors with colorToHex, which discards
 * alpha, so an alpha chosen in the picker never reaches the result.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallazo.writer.R;
import com.zallazo.writer.weight.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.adapter.ColorAdapter;
import app.binding.ColorPickerBinding;
import app.dialog2.BaseDialogFragment;
import app.media.SettingsStore;
import app.textinput.ClickHandler;

public final class ColorPickerDialog extends BaseDialogFragment<String, ViewBinding> {
    public static final int DEFAULT_VALUE;

    /**
     * Keeps only the red, green and blue channels, each as two uppercase hex digits, and drops
     * alpha. For example, 0x80FF8000 gives "#FF8000".
     */
    public static String colorToHex(int i)
    {
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        String s = String.format(Locale.getDefault(), "#%02X%02X%02X", Arrays.copyOf(new Object[] {
            Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)
        }, 3));
        return s;
    }

    /**
     * Inflates the layout and looks up each of the five required child views in turn. The binding
     * is built and configured only if every view is found, and that binding is returned.
     */
    @Override
    public final ViewBinding getBinding()
    {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_color_picker, null, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first view that is missing.
        int i = R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(view, R.id.cancel);
        if (cancel != null)
        {
            i = R.id.colorIndicator;
            View indicator = ViewBindings.findChildViewById(view, R.id.colorIndicator);
            if (indicator != null)
            {
                i = R.id.colorPickerView;
                ColorPickerView colorpickerview = (ColorPickerView) ViewBindings.findChildViewById(view, R.id.colorPickerView);
                if (colorpickerview != null)
                {
                    i = R.id.ok;
                    TextView ok = (TextView) ViewBindings.findChildViewById(view, R.id.ok);
                    if (ok != null)
                    {
                        i = R.id.rv_colors;
                        RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_colors);
                        if (recyclerview != null)
                        {
                            LinearLayout layout = (LinearLayout) view;
                            ColorPickerBinding colorpickerbinding = new ColorPickerBinding(layout, cancel, indicator, colorpickerview, ok, recyclerview);
                            cancel.setOnClickListener(new ClickHandler(2, this));
                            // The picker starts at opaque red. Because updates are not limited to
                            // touch-up, the indicator follows the finger while it drags.
                            colorpickerview.setInitialColor(0xffff0000);
                            colorpickerview.setEnabledBrightness(true);
                            colorpickerview.setEnabledAlpha(true);
                            colorpickerview.setOnlyUpdateOnTouchEventUp(false);
                            colorpickerview.setOnColorChangedListener(new ColorChangeListener(colorpickerbinding));
                            if (SettingsStore.instance == null)
                            {
                                SettingsStore.instance = new SettingsStore();
                            }
                            SettingsStore store = SettingsStore.instance;
                            // If the string is missing or empty, the list stays empty. Otherwise
                            // it is split on commas with no limit on the number of parts.
                            String saved = store.getString("select_colors");
                            ArrayList list = new ArrayList<>();
                            if (!TextUtils.isEmpty(saved))
                            {
                                list.addAll(StringsKt.split(saved, new String[] {
                                    ","
                                }, false, 0));
                            }
                            if (list.size() == 0)
                            {
                                // 8 is View.GONE, so with no saved colors the row takes no space
                                // at all.
                                recyclerview.setVisibility(8);
                            } else
                            {
                                Context context = requireContext();
                                ColorAdapter adapter = new ColorAdapter(context, list);
                                recyclerview.setAdapter(adapter);
                                // Tapping a saved color sends it straight to the result without
                                // going through OK.
                                adapter.onColorSelected = new ColorSelectListener(this);
                                LinearLayoutManager manager = new LinearLayoutManager(requireContext());
                                manager.setOrientation(RecyclerView.HORIZONTAL);
                                recyclerview.setLayoutManager(manager);
                            }
                            // The OK handler receives the same list instance that the adapter
                            // shows, then prepends to it and saves it. The adapter is not
                            // notified, because the dialog closes right after.
                            ok.setOnClickListener(new AddColorClickListener(list, this, colorpickerbinding));
                            return colorpickerbinding;
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null. The message names the resource held in i
        // at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    static
    {
        DEFAULT_VALUE = 0;
    }
}
