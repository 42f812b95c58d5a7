/*
 * Validates a login dialog's email and password when its button is clicked. On the first failed
 * check it shows a toast and stops. Only when both checks pass does it hand the values to the
 * callback, tagged as a login.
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

class EmailLoginClickListener(
    val emailInput: EditText,
    val pwdInput: EditText,
    val context: Context,
    val callback: ValueCallback<ArrayList<String>>
): DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        val email = emailInput!!.getText().toString()
        val pwd = pwdInput!!.getText().toString()
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            // context must be an Activity, because it is cast here to show the toast.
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
        // The leading "0" marks a login, and indexes 1 and 2 hold the email and password.
        // EmailSignUpClickListener sends "1" in the same slot.
        val strings = arrayListOf<String>("0",emailInput!!.getText().toString(), pwdInput!!.getText().toString())
        callback.accept(strings)
    }
}
