/*
 * Shows a crash report when started. onCreate builds a text from the app version, the current
 * time, the device name and the error text passed in the intent extra extra_errors. It keeps that
 * text in errorReport and displays it in a dialog with a close button and a copy button, each
 * handled by a listener given this activity.
 */
package com.zallazo.writer.modules.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import app.dialog.CrashClickListener;
import app.dialog.DialogClickListener;

import com.zallazo.writer.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashActivity extends Activity {
    
    public static final int REQUEST_NONE = Activity.RESULT_CANCELED;

    public String errorReport;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        var buf = new StringBuffer();
        String version = "Unknown";
        // Any lookup failure is ignored, so the report then says Unknown.
        try {
            PackageInfo packageInfo = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            
        } catch (Exception e) { }
        
        buf.append("Build version: " + version + " ")
                .append("Current date: " + format.format(new Date()) + " ");
        
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The maker is prepended only when the model does not already start with it, and the check
        // is case-sensitive. Maker with model Maker M1 gives Maker M1, and Maker with model M1
        // also gives Maker M1.
        String device = (!model.startsWith(manufacturer) ? manufacturer + " " + model : model);
        
        // If the extra is missing, getStringExtra returns null and the buffer appends the word
        // null.
        buf.append("Device: " + device + " ")
                .append("Stack trace:  \n")
                .append(getIntent().getStringExtra("extra_errors"));
        
        errorReport = buf.toString();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_details_title))
                .setMessage(errorReport)
                .setPositiveButton(R.string.error_details_close,
                        new DialogClickListener(1, this))
                .setNeutralButton(R.string.copy,
                        new CrashClickListener(1, this))
                .show();
    }
}
