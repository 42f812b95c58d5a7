/*
 * Click handler whose action depends on type: 0 opens WebActivity on the URL from the pravicy
 * string, 1 starts MainActivity, and any other value closes the host's drawers and starts a
 * backup.
 */
package app.editor.actions

import android.content.Intent
import android.view.View
import app.cloud.upload.AppGlobals
import com.zallazo.writer.R
import com.zallazo.writer.modules.others.MainActivity
import com.zallazo.writer.modules.others.WebActivity

class OptionClickListener(val host: ThemeSettingsActivity, val type: Int) :

    View.OnClickListener {
    override fun onClick(v: View) {
        if(type==0){
            val intent = Intent(host, WebActivity::class.java)
            intent.putExtra("url", host.getString(R.string.pravicy))
            host.startActivity(intent)
        }else if(type==1) {
            val intent = Intent(host, MainActivity::class.java)
            host.startActivity(intent)
        }else  {
            // Backup runs only when AppGlobals.storage.check passes; otherwise folder access is
            // requested, with host.fileResult handling the result.
            host.getBinding().drawerLayout.closeDrawers()
            if (AppGlobals.storage.check(host)) {
                host.backup()
            } else {
                host.requestTreePermission(host.fileResult)
            }
        }
    }
}
