package app.core

import android.app.Application
import android.content.Intent
import android.util.Log
import app.cloud.upload.AppGlobals
import app.media.MediaStoreHelper
import com.zallazo.writer.modules.others.CrashActivity
import java.io.PrintWriter
import java.io.StringWriter

/**
 * The app's Application. It holds the shared context and the signed-in user's key string, and
 * turns an uncaught exception into the crash screen.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        MediaStoreHelper.albumName = AppGlobals.getAppDirName()
        MediaStoreHelper.treeUriKey = "uriTree"
        MediaStoreHelper.authority = "$packageName.fileprovider"
        Thread.setDefaultUncaughtExceptionHandler { _, e -> showCrash(e) }
    }

    /**
     * Starts CrashActivity in a new task with the stack trace as "extra_errors", then ends the
     * crashed process, so that Android starts the crash screen in a fresh one.
     */
    fun showCrash(e: Throwable) {
        val trace = StringWriter()
        e.printStackTrace(PrintWriter(trace))
        Log.e("BaseApplication", trace.toString())
        startActivity(
            Intent(this, CrashActivity::class.java)
                .putExtra("extra_errors", trace.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication

        /** The user's key string from the account service; membership is marked by "hi" in it. */
        @JvmField
        var keys: String = ""
    }
}
