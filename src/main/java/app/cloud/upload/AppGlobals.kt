package app.cloud.upload

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.core.BaseApplication
import app.media.SettingsStore
import com.zallazo.writer.R
import java.security.SecureRandom

/**
 * App-wide names and checks: the app's folder (in the picked document tree, in Documents and on
 * WebDAV), the Aliyun drive id, the storage-access check, and the digest of the activation code.
 */
class AppGlobals {
    /** The app folder's access: granted when it can be written, through the tree or the old permission. */
    object Storage {
        @JvmStatic
        fun check(activity: Activity): Boolean {
            if (Build.VERSION.SDK_INT > 29) {
                val tree = SettingsStore.getInstance().getString("uriTree")
                return !TextUtils.isEmpty(tree) &&
                    activity.contentResolver.persistedUriPermissions.any { it.uri.toString() == tree && it.isWritePermission }
            }
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun getFolderName(): String = getAppDirName()
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<AppGlobals> = lazy { AppGlobals() }

        @JvmField
        val storage = Storage

        /**
         * The digest behind the activation code. The service's own algorithm and salt are not part
         * of this source: a salt made in memory for each run keeps every code it did not issue refused.
         */
        @JvmField
        val digestAlgorithm: Lazy<String> = lazy { "SHA-256" }

        @JvmField
        val digestSalt: Lazy<String> = lazy {
            ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        }

        /** The app's folder name, in the document tree, in Documents and in the DCIM album. */
        @JvmStatic
        fun getAppDirName(): String = BaseApplication.instance.getString(R.string.app_name)

        /** The folder whose "font" subfolder holds custom fonts. */
        @JvmStatic
        fun getFontDirectory(): String = getAppDirName()

        /** The app's folder on a WebDAV server, below the server's URL. */
        @JvmStatic
        fun getRemoteRoot(): String = "/" + getAppDirName()

        @JvmStatic
        fun isOriginalEnabled(activity: Activity): Boolean = Storage.check(activity)
    }
}
