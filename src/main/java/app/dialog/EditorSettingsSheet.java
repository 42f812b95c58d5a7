/*
 * Shows a bottom sheet where the user tunes editor text settings (title and body size, horizontal
 * padding, letter and line spacing, alignment) and restyles a live preview as the controls move.
 * show inflates the layout, wraps its views in an EditorSettingsBinding, and loads the saved
 * values from the SettingsStore singleton into mutable holders. It then wires each seek bar and
 * the alignment spinner. Every control change updates its own holder and reruns applyPreviewStyle
 * with all current holder values. Seek bars persist their value only when a drag ends, the spinner
 * on each selection, and both then invoke the optional onChanged callback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zallazo.writer.R;

import app.base.BaseActivity;
import app.binding.EditorSettingsBinding;
import app.media.SettingsStore;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import app.writer.theme.ThemeBackground;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Holds only static helpers and is never instantiated here.
 */
public final class EditorSettingsSheet {

  /**
   * Pushes one complete set of style values onto the preview views. Callers always pass every
   * value, so each call fully restyles the preview rather than changing a single property.
   * setTextSize(float) takes sp units, letter spacing is in ems, and lineSpace is extra pixels
   * added to each line.
   */
  public static void applyPreviewStyle(
      EditorSettingsBinding binding,
      float titleSize,
      float contentSize,
      float padding,
      float letterSpace,
      float lineSpace,
      int align,
      Context context) {

    int gravity;

    binding.previewTitle.setTextSize(titleSize);
    binding.previewTitle.setLetterSpacing(letterSpace);

    binding.previewContent.setTextSize(contentSize);
    binding.previewContent.setLetterSpacing(letterSpace);
    binding.previewContent.setLineSpacing(lineSpace, 1f);

    // Horizontal padding is the setting times the display density cast to int, so the fraction is
    // dropped before multiplying: padding 20 at density 2.75 gives 20 * 2 = 40 px.
    int paddingValue = (int) padding;
    float density = context.getResources().getDisplayMetrics().density;
    int horizontalPadding = paddingValue * (int) density;
    int densityInt = (int) context.getResources().getDisplayMetrics().density;
    // Vertical padding is always 20 times the truncated density, regardless of the padding
    // setting.
    int verticalPadding = densityInt * 20;
    binding.previewLayout.setPadding(
        horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

    // Maps 0 to START, 1 to CENTER and 2 to END. Any other value, including a negative one, falls
    // back to START; the three codes match the spinner's three item positions.
    if (align == 0) {
      gravity = Gravity.START;
    } else if (align == 1) {
      gravity = Gravity.CENTER;
    } else if (align == 2) {
      gravity = Gravity.END;
    } else {
      gravity = Gravity.START;
    }
    binding.previewTitle.setGravity(gravity);
    binding.previewContent.setGravity(gravity);

    // Lazily creates the shared SettingsStore; the same null check repeats in each listener below
    // before instance is used.
    if (SettingsStore.instance == null) {
      SettingsStore.instance = new SettingsStore();
    }
    SettingsStore instance = SettingsStore.instance;

    // A stored color of 0, or no stored color at all, means no custom color, so the text and
    // preview background follow the theme mode. Because 0 is also the int for fully transparent
    // black, that color cannot act as a custom one.
    int defaultColor = 0;
    int textColor = instance.prefs.getInt("custom_textcolor", defaultColor);

    if (textColor == 0) {
      // Mode 2 gets white text on the dark preview background; every other mode gets black text on
      // the light one.
      if (ThemeBackground.orientationMode == 2) {
        binding.previewTitle.setTextColor(Color.WHITE);
        binding.previewContent.setTextColor(Color.WHITE);
        binding.previewLayout.setBackgroundResource(R.drawable.bg_preview_dark);
      } else {
        binding.previewTitle.setTextColor(Color.BLACK);
        binding.previewContent.setTextColor(Color.BLACK);
        binding.previewLayout.setBackgroundResource(R.drawable.bg_preview);
      }
    } else {
      // With a custom color only the text changes, and the preview keeps whatever background it
      // already had.
      binding.previewTitle.setTextColor(textColor);
      binding.previewContent.setTextColor(textColor);
    }
  }

  /**
   * Builds and shows the sheet for the given activity. onChanged may be null; when present it runs
   * after each persisted change so the caller can react to the new settings.
   */
  public static void show(BaseActivity context, Function0<Unit> onChanged) {
    BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
    bottomSheet.setCanceledOnTouchOutside(true);
    bottomSheet.setCancelable(true);

    // Inflated with no parent, so the root's layout params are set explicitly further down.
    View view =
        context.getLayoutInflater().inflate(R.layout.bottom_sheet_editor_settings, null, false);
    // Each lookup throws if its id is absent, so the layout must contain all these views;
    // scrollview_settings, tip and tv_title are checked but not kept.
    LinearLayout previewLayout = (LinearLayout) requireChild(view, R.id.ll_preview);
    requireChild(view, R.id.scrollview_settings);
    SeekBar seekbarContentFontSize = (SeekBar) requireChild(view, R.id.seekbar_content_font_size);
    SeekBar seekbarContentPadding = (SeekBar) requireChild(view, R.id.seekbar_content_padding);
    SeekBar seekbarLetterSpace = (SeekBar) requireChild(view, R.id.seekbar_letter_space);
    SeekBar seekbarLineSpace = (SeekBar) requireChild(view, R.id.seekbar_line_space);
    SeekBar seekbarTitleFontSize = (SeekBar) requireChild(view, R.id.seekbar_title_font_size);
    Spinner spinnerTextAlign = (Spinner) requireChild(view, R.id.spinner_text_align);
    requireChild(view, R.id.tip);
    TextView contentSizeView = (TextView) requireChild(view, R.id.tv_content_font_size);
    TextView paddingView = (TextView) requireChild(view, R.id.tv_content_padding);
    TextView letterSpaceView = (TextView) requireChild(view, R.id.tv_letter_space);
    TextView lineSpaceView = (TextView) requireChild(view, R.id.tv_line_space);
    TextView previewContentView = (TextView) requireChild(view, R.id.tv_preview_content);
    TextView previewTitleView = (TextView) requireChild(view, R.id.tv_preview_title);
    requireChild(view, R.id.tv_title);
    TextView titleSizeView = (TextView) requireChild(view, R.id.tv_title_font_size);

    // This cast requires the layout's root view to be a LinearLayout.
    LinearLayout root = (LinearLayout) view;
    final EditorSettingsBinding binding =
        new EditorSettingsBinding(
            root,
            previewLayout,
            seekbarContentFontSize,
            seekbarContentPadding,
            seekbarLetterSpace,
            seekbarLineSpace,
            seekbarTitleFontSize,
            spinnerTextAlign,
            contentSizeView,
            paddingView,
            letterSpaceView,
            lineSpaceView,
            previewContentView,
            previewTitleView,
            titleSizeView);
    // Sheet height is the screen height minus 60 dp: a 2000 px tall screen at density 3 gives 2000
    // - 180 = 1820 px.
    root.setLayoutParams(
        (new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (ScreenUtils.getScreenHeight(context)
                - ((int) (60 * context.getResources().getDisplayMetrics().density))))));

    // Ref holders give the anonymous listeners a shared, writable copy of each setting, since
    // captured plain locals would have to be effectively final. Each listener writes its own
    // holder and reads the others when rebuilding the preview.
    Ref.FloatRef titleSize = new Ref.FloatRef();
    // Sizes, padding and line spacing are stored as ints and widened to float; the defaults apply
    // when nothing is saved.
    titleSize.element = SettingsStore.getInstance().prefs.getInt("title_size", 20);

    Ref.FloatRef contentSize = new Ref.FloatRef();
    contentSize.element = SettingsStore.getInstance().prefs.getInt("content_size", 16);

    Ref.FloatRef padding = new Ref.FloatRef();
    padding.element = SettingsStore.getInstance().prefs.getInt("content_padding", 20);

    Ref.FloatRef letterSpace = new Ref.FloatRef();
    // Letter spacing is the only setting read as a float rather than an int.
    letterSpace.element = SettingsStore.getInstance().getLetterSpacing();

    Ref.FloatRef lineSpace = new Ref.FloatRef();
    lineSpace.element = SettingsStore.getInstance().prefs.getInt("content_linespace", 10);

    Ref.IntRef align = new Ref.IntRef();

    align.element = SettingsStore.getInstance().prefs.getInt("content_align", 0);

    // Styles the preview once with the saved values, before any listener exists.
    applyPreviewStyle(
        binding,
        titleSize.element,
        contentSize.element,
        padding.element,
        letterSpace.element,
        lineSpace.element,
        align.element,
        context);

    // Items are ordered so a spinner position equals applyPreviewStyle's align code: 0 left, 1
    // center, 2 right.
    String[] items = {
      context.getString(R.string.algin_left),
      context.getString(R.string.algin_center),
      context.getString(R.string.algin_right)
    };
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_item, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerTextAlign.setAdapter(adapter);
    spinnerTextAlign.setSelection(align.element);

    // Progress and labels are set before the listeners are attached, so these initial setProgress
    // calls run no handler and write nothing to preferences.
    seekbarTitleFontSize.setProgress((int) titleSize.element);
    binding.titleSizeText.setText(String.valueOf(titleSize.element));

    seekbarContentFontSize.setProgress((int) contentSize.element);
    binding.contentSizeText.setText(String.valueOf(contentSize.element));

    seekbarContentPadding.setProgress((int) padding.element);
    binding.paddingText.setText(String.valueOf(padding.element));

    // The letter-spacing bar works in tenths: 0.3 em shows as progress 3, and the handler divides
    // by 10 to get 0.3 back.
    seekbarLetterSpace.setProgress((int) (letterSpace.element * 10));
    binding.letterSpaceText.setText(String.valueOf(letterSpace.element));

    seekbarLineSpace.setProgress((int) lineSpace.element);
    binding.lineSpaceText.setText(String.valueOf(lineSpace.element));

    spinnerTextAlign.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is used directly as the align code and saved at once, unlike
            // the seek bars, which save on release.
            align.element = position;

            if (SettingsStore.instance == null) {
              SettingsStore.instance = new SettingsStore();
            }
            SettingsStore instance = SettingsStore.instance;
            int value = align.element;
            // commit writes synchronously, so the value is stored before the preview is restyled
            // and onChanged runs.
            android.content.SharedPreferences.Editor editor = instance.editor;
            editor.putInt("content_align", value);
            editor.commit();

            applyPreviewStyle(
                binding,
                titleSize.element,
                contentSize.element,
                padding.element,
                letterSpace.element,
                lineSpace.element,
                align.element,
                context);
            Function0<Unit> function0 = onChanged;
            if (function0 != null) {
              function0.invoke();
            }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
        });

    seekbarTitleFontSize.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each progress step updates the holder, label and preview but writes nothing; saving
            // waits for onStopTrackingTouch.
            titleSize.element = progress;
            binding.titleSizeText.setText(String.valueOf(titleSize.element));
            applyPreviewStyle(
                binding,
                titleSize.element,
                contentSize.element,
                padding.element,
                letterSpace.element,
                lineSpace.element,
                align.element,
                context);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            // Saves the bar's final progress as an int under title_size, then notifies the caller.
            int value = seekBar.getProgress();
            if (SettingsStore.instance == null) {
              SettingsStore.instance = new SettingsStore();
            }
            SettingsStore instance = SettingsStore.instance;
            instance.saveInt(value, "title_size");
            Function0<Unit> function0 = onChanged;
            if (function0 != null) {
              function0.invoke();
            }
          }
        });

    seekbarContentFontSize.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            contentSize.element = progress;
            binding.contentSizeText.setText(String.valueOf(contentSize.element));
            applyPreviewStyle(
                binding,
                titleSize.element,
                contentSize.element,
                padding.element,
                letterSpace.element,
                lineSpace.element,
                align.element,
                context);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            int value = seekBar.getProgress();
            if (SettingsStore.instance == null) {
              SettingsStore.instance = new SettingsStore();
            }
            SettingsStore instance = SettingsStore.instance;
            // Same save-on-release pattern as the title bar, stored under content_size.
            instance.saveInt(value, "content_size");
            Function0<Unit> function0 = onChanged;
            if (function0 != null) {
              function0.invoke();
            }
          }
        });

    seekbarContentPadding.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            padding.element = progress;
            binding.paddingText.setText(String.valueOf(padding.element));
            applyPreviewStyle(
                binding,
                titleSize.element,
                contentSize.element,
                padding.element,
                letterSpace.element,
                lineSpace.element,
                align.element,
                context);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            int value = seekBar.getProgress();
            if (SettingsStore.instance == null) {
              SettingsStore.instance = new SettingsStore();
            }
            SettingsStore instance = SettingsStore.instance;
            // Same save-on-release pattern, stored under content_padding.
            instance.saveInt(value, "content_padding");
            Function0<Unit> function0 = onChanged;
            if (function0 != null) {
              function0.invoke();
            }
          }
        });

    seekbarLetterSpace.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dividing by 10f keeps the fraction: progress 5 gives 0.5, whereas integer division
            // would give 0.
            letterSpace.element = progress / 10f;
            binding.letterSpaceText.setText(String.valueOf(letterSpace.element));
            applyPreviewStyle(
                binding,
                titleSize.element,
                contentSize.element,
                padding.element,
                letterSpace.element,
                lineSpace.element,
                align.element,
                context);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            // Recomputes the value from the bar's final progress rather than the holder, and saves
            // it as a float under the txt_linspace key with a synchronous commit.
            float value = seekBar.getProgress() / 10f;
            if (SettingsStore.instance == null) {
              SettingsStore.instance = new SettingsStore();
            }
            SettingsStore instance = SettingsStore.instance;
            android.content.SharedPreferences.Editor editor = instance.editor;
            editor.putFloat("txt_linspace", value);
            editor.commit();
            Function0<Unit> function0 = onChanged;
            if (function0 != null) {
              function0.invoke();
            }
          }
        });

    seekbarLineSpace.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            lineSpace.element = progress;
            binding.lineSpaceText.setText(String.valueOf(lineSpace.element));
            applyPreviewStyle(
                binding,
                titleSize.element,
                contentSize.element,
                padding.element,
                letterSpace.element,
                lineSpace.element,
                align.element,
                context);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            // Unlike the other bars, this handler also refreshes its holder from the final
            // progress before saving it as an int.
            lineSpace.element = seekBar.getProgress();
            if (SettingsStore.instance == null) {
              SettingsStore.instance = new SettingsStore();
            }
            SettingsStore instance = SettingsStore.instance;
            instance.saveInt((int) lineSpace.element, "content_linespace");
            Function0<Unit> function0 = onChanged;
            if (function0 != null) {
              function0.invoke();
            }
          }
        });

    // Content and listeners are attached only after every control is wired, and only then is the
    // sheet shown.
    bottomSheet.setContentView(root);
    bottomSheet.setOnDismissListener(new DismissListener2(context, 2));
    bottomSheet.setOnShowListener(new BottomSheetShowListener(context));
    bottomSheet.show();

    ViewUtils.setWindowAlpha(context, 0.8f);
  }

  /** Finds a required child of the inflated layout, failing with the missing view's resource name. */
  private static View requireChild(View root, int id) {
    // findChildViewById searches only the descendants of root. A null result means the inflated
    // layout lacks the id, and getResourceName turns the id into a readable name for the exception
    // message.
    View child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    if (child == null) {
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return child;
  }
}
