/*
 * Checks a sign-up dialog's email and password on button click, showing a toast and returning on
 * the first failure. Otherwise it passes the entered values to the callback, tagged as a sign-up.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import com.zallazo.writer.R
import app.util.ViewUtils
import callback.ValueCallback
import java.util.regex.Pattern

class EmailSignUpClickListener(
    val emailInput: EditText,
    val pwdInput: EditText,
    val context: Context,
    val callback: ValueCallback<ArrayList<String>>
): DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        val email = emailInput!!.getText().toString()
        val pwd = pwdInput!!.getText().toString()
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            // The empty check runs first, so a blank email gets the empty-field message rather
            // than the format one. context must be an Activity for this cast.
            ViewUtils.showToast(context as Activity, context.getString(R.string.emailpwd_empty))
            return
        }
        val emailReg = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
        if (!emailReg.matcher(email).matches()) {
            ViewUtils.showToast(
                context as Activity,
                context.getString(R.string.input_right_email)
            )
            return
        }
        // "1" at index 0 tells the callback this is a sign-up, not the "0" a login sends. Index 1
        // holds the email and index 2 the password.
        val strings = arrayListOf<String>("1", emailInput!!.getText().toString(), pwdInput!!.getText().toString())
        callback.accept(strings)
    }
}
