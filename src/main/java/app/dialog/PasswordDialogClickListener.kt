/*
 * Checks on button click that a name/password dialog has both fields filled. If not, it shows the
 * pwd_empty toast and stops; otherwise it passes both values to the callback.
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

class PasswordDialogClickListener(
    val nameInput: EditText,
    val pwdInput: EditText,
    val context: Context,
    val callback: ValueCallback<ArrayList<String>>
): DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        val email = nameInput!!.getText().toString()
        val pwd = pwdInput!!.getText().toString()
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            // context must be an Activity for this cast.
            ViewUtils.showToast(context as Activity, context.getString(R.string.pwd_empty))
            return
        }
        // Unlike the email listeners, there is no type flag: index 0 is the name, index 1 is the
        // password, and no format check is made.
        val strings = arrayListOf<String>(nameInput!!.getText().toString(), pwdInput!!.getText().toString())
        callback.accept(strings)
    }
}
