/*
 * Shows a full-size fingerprint prompt layout and starts a fingerprint authentication as soon as
 * the view is constructed. The constructor creates an AES key in the Android keystore, builds an
 * encrypting cipher on it and passes that to FingerprintManager.authenticate together with
 * FingerAuthCallback, which receives this view. If starting authentication throws, the prompt is
 * hidden and the failure is kept until a listener is attached through setCheckListener, so that
 * call must come after construction to learn of it. The lifecycle callbacks add no behaviour.
 */
package com.zallazo.writer.weight

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zallazo.writer.R
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import app.editor.actions.PlaceholderClickListener

@SuppressLint("ViewConstructor")
class FingerCheckView(
    context: Context,
) : LinearLayout(context), DefaultLifecycleObserver {

    lateinit var root: LinearLayout
    var listener: FingerResultListener? = null
    /**
     * Passed to authenticate; cancelling it stops the pending fingerprint request.
     */
    var cancelSignal: CancellationSignal? = null
    /**
     * True only when the authenticate call in init threw.
     */
    private var authFailed = false

    init {
        root = LayoutInflater.from(context).inflate(R.layout.act_main_fingerprint, null, true) as LinearLayout
        root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        root.setOnClickListener(PlaceholderClickListener(0))
        addView(root)

        val cipher = try {
            val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null as KeyStore.LoadStoreParameter?)
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // A key is generated under a fixed alias on every construction, for AES in CBC mode
            // with PKCS7 padding, usable without user authentication.
            keyGenerator.init(KeyGenParameterSpec.Builder("DEFAULT_KEY_NAME", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).setBlockModes("CBC").setUserAuthenticationRequired(false).setEncryptionPaddings("PKCS7Padding").build())
            keyGenerator.generateKey()
            val key = keyStore.getKey("DEFAULT_KEY_NAME", null as CharArray?)
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key)
            cipher
        } catch (exc: Exception) {
            // Keystore or cipher setup failures escape the constructor as RuntimeException; only
            // the authenticate step below is handled in place.
            throw java.lang.RuntimeException(exc)
        }

        cancelSignal = CancellationSignal()
        val fm = context.getSystemService(FingerprintManager::class.java)
        try {
            // fm!! throws when no FingerprintManager service is returned, which lands in the catch
            // below like any other authenticate failure.
            fm!!.authenticate(FingerprintManager.CryptoObject(cipher), cancelSignal, FLAG_NONE, FingerAuthCallback(this), null)
        } catch (e: Exception) {
            e.printStackTrace()
            // Hiding root leaves this view attached but blank.
            root.visibility = View.GONE
            authFailed = true
            // Inside the constructor nothing has set listener yet; setCheckListener reports this failure.
            listener?.onResult("", false)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Also reports a failure to start authentication during construction.
     */
    fun setCheckListener(listener: FingerResultListener) {
        this.listener = listener
        if (authFailed) listener.onResult("", false)
    }

    interface FingerResultListener {
        fun onResult(result: String, success: Boolean)
        fun cancel()
    }

    companion object {
        const val FLAG_NONE =  0
    }
}
