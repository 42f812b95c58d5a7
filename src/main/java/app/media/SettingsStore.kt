package app.media

import android.content.Context
import android.content.SharedPreferences
import app.core.BaseApplication

/**
 * The app's settings, kept in one SharedPreferences file. One shared instance serves the whole
 * app: callers create it on first use through [instance] or [getInstance].
 */
class SettingsStore {
    @JvmField
    val prefs: SharedPreferences =
        BaseApplication.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The same preferences under the name part of the callers use. */
    @JvmField
    val preferences: SharedPreferences = prefs

    /** Writes by the callers go through this editor, which they apply or commit themselves. */
    @JvmField
    val editor: SharedPreferences.Editor = prefs.edit()

    /** A string setting, "" when it was never set. */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        editor.putString(key, value).commit()
    }

    fun get(key: String): String = getString(key)

    fun put(key: String, value: String?) = putString(key, value)

    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }

    fun saveInt(value: Int, key: String) {
        editor.putInt(key, value).commit()
    }

    /** Letter spacing of the editor text in em, saved by the editor settings sheet. */
    fun getLetterSpacing(): Float = prefs.getFloat("txt_linspace", 0f)

    fun getTxtLinespace(): Float = getLetterSpacing()

    companion object {
        @JvmField
        var instance: SettingsStore? = null

        @JvmStatic
        fun getInstance(): SettingsStore {
            return instance ?: SettingsStore().also { instance = it }
        }

        fun get(): SettingsStore = getInstance()
    }
}
