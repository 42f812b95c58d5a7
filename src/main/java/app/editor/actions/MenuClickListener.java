/*
 * Handles three drawer menu clicks on the theme settings page, chosen by the action code given at
 * construction. Action 0 opens the settings screen. Action 1 opens a custom-scheme link built from
 * a string resource. Any other value closes the drawers and opens the release URL from resources
 * in a viewer.
 */
package app.editor.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.SettingsActivity;

/**
 * Handles the settings, QQ link and PC release menu clicks.
 */
public final class MenuClickListener implements View.OnClickListener {

    private final ThemeSettingsActivity activity;
    private final int action;

    public MenuClickListener(ThemeSettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        String qrCode;
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 1:
                qrCode = activity.getString(R.string.qq_code);
                Intent intent1 = new Intent();
                // The resource value is appended as the final query parameter. If no app handles
                // the scheme, startActivity throws, the exception is swallowed and the click does
                // nothing.
                intent1.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D".concat(qrCode)));
                try {
                    activity.startActivity(intent1);
                } catch (Exception ignored) {
                }
                break;
            default:
                activity.getBinding().drawerLayout.closeDrawers();
                qrCode = activity.getString(R.string.pc_release);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(qrCode);
                intent.setData(uri);
                activity.startActivity(intent);
                break;
        }
    }
}
