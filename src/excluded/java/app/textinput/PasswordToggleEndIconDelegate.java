/*
 * Controls the show/hide toggle for a password field's end icon by switching the attached
 * EditText's transformation method. setEditText stores the field and refreshes the icon state.
 * isIconChecked reads the checked state from the field itself rather than from a stored flag, so
 * the icon reads as checked whenever the text is not masked. setUp masks only fields whose input
 * type matches a password variation, tearDown puts masking back on any attached field, and clicks
 * go to a single listener built with this delegate.
 */
package app.textinput;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.writer.click.ActionClickListener;

import com.google.android.material.textfield.a_2;
import com.zallazo.writer.R;

/**
 * Delegate for dealing with the visibility toggle behavior for password 'end icon'.
 */
public final class PasswordToggleEndIconDelegate extends EndIconDelegate {

  public final ActionClickListener onIconClickListener = new ActionClickListener(2,this);
  public @DrawableRes int iconResId = R.drawable.design_password_eye;
  public EditText editText;

  public PasswordToggleEndIconDelegate(
      @NonNull a_2 endIconLayout, @DrawableRes int customIconDrawableId) {
    super(endIconLayout);
    // A zero id keeps the default eye drawable; any other id replaces it.
    if (customIconDrawableId != 0) {
      this.iconResId = customIconDrawableId;
    }
  }

  @Override
  public final void onInit() {
    refreshIconState();
  }

  @Override
  public final int getIconResId() {
    return iconResId;
  }

  @Override
  public final boolean isIconCheckable() {
    return true;
  }

  @Override
  public final boolean isIconChecked() {
    // Checked means visible: true when no field is attached or when the field uses any
    // transformation other than password masking.
    return !(this.editText != null
            && (this.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
  }

  @Override
  public final void tearDown() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public final void setEditText(EditText editText) {
    this.editText = editText;
    refreshIconState();
  }

  @Override
  public final View.OnClickListener getOnIconClickListener() {
    return onIconClickListener;
  }

  @Override
  public final int getContentDescriptionResId() {
    return R.string.password_toggle_content_description;
  }

  // Hides the text when the raw input type equals one of the password variations.
  @Override
  public final void setUp() {
    boolean passwordInput =
        editText != null
            && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);

    if (passwordInput) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }
}
