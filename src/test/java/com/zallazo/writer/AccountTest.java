/*
 * Drives the account screen end to end under Robolectric. Each test reaches the screen from the
 * editor's right drawer, signs up or logs in through the avatar's dialog, and checks the username,
 * toasts and pay views. The helpers keep the call order the dialogs need: click, fill or pick an
 * item, then idle the main looper so queued work and toasts land before the asserts. The update
 * test first writes a remote Setting into bmob.json so the editor's start-up check reads it. The
 * @After hook resets the static paid flag between tests.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.account.AccountActivity;
import app.account.BillingStandIn;
import app.binding.AccountBinding;
import app.core.BaseApplication;
import app.editor.actions.EditActivity;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import com.zallazo.writer.bean.bmob.Setting;
import com.zallazo.writer.bean.bmob.UserBean;
import com.zallazo.writer.modules.others.MainActivity;

/** The account and membership screen (right drawer's account row), the sign-in stand-in, the update check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used as the username; the screen shows it as the name once signed in.
     */
    private static final String EMAIL = "writer@example.com";

    /** The payment stand-in keeps its answer in a static: leave the next test unpaid. */
    @After
    public void unpaid() {
        BillingStandIn.setPaid(false);
    }

    /** The launcher, then the right drawer's account row. */
    private static AccountActivity account() {
        // The editor comes from Screens.launchAccepted, and the end drawer is opened before its
        // row is clicked.
        EditActivity editor = (EditActivity) Screens.launchAccepted().get();
        editor.getBinding().drawerLayout.openDrawer(Gravity.END);
        editor.getSettingBinding().optionToggleRow.performClick();
        // The row only starts an activity. The intent is checked to target MainActivity and is
        // then built into it, which the return treats as an AccountActivity.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static AccountBinding views(AccountActivity activity) {
        return (AccountBinding) activity.getActBinding();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) Screens.dialog();
    }

    /** The two fields of the dialog shown, then one of its buttons. */
    private static void fill(String first, String second, int button) {
        // Works on whichever dialog Screens.dialog returns, so that must be the one just opened;
        // field and field1 are its first and second inputs.
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.field)).setText(first);
        ((EditText) dialog.findViewById(R.id.field1)).setText(second);
        dialog.getButton(button).performClick();
        // Runs the work queued by the button, such as toasts and view updates, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The account row's login dialog: sign-up (negative button) or login (positive). */
    private static void signIn(AccountActivity activity, String email, String password, int button) {
        views(activity).avatarView.performClick();
        fill(email, password, button);
    }

    /** The logged-in account row's menu: 0 change password, 1 log out, 2 delete account. */
    private static void menu(AccountActivity activity, int item) {
        views(activity).avatarView.performClick();
        // The item index is passed as both the position and the id.
        dialog().getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    /** The remote Setting the editor queries, written into the Bmob stand-in's store (bmob.json in the files folder). */
    private static void remoteSetting(String version, String info, String price) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob.json");
        // Keeps any objects already in the file and adds or replaces only this Setting, keyed by
        // its objectId.
        JsonObject db = file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        if (!db.has("objects")) {
            db.add("objects", new JsonObject());
        }
        // The three values go into the JSON text as they are, so callers pass plain text without
        // quotes or backslashes.
        JsonObject setting = JsonParser.parseString("{\"objectId\":\"a854e35672\",\"writeversion\":\"" + version
                + "\",\"writeinfo\":\"" + info + "\",\"writeprice\":\"" + price + "\"}").getAsJsonObject();
        setting.addProperty("_class", Setting.class.getName());
        db.getAsJsonObject("objects").add("a854e35672", setting);
        Files.write(file.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void registerRefusesBadEmailThenLogOutAndLogInShowsName() {
        AccountActivity activity = account();
        signIn(activity, "", "secret", DialogInterface.BUTTON_NEGATIVE);
        // An empty email is refused with emailpwd_empty, and a malformed address such as
        // writer@example gets input_right_email; in both cases no name appears.
        assertEquals(Screens.text(R.string.emailpwd_empty), Screens.toast());
        signIn(activity, "writer@example", "secret", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Screens.text(R.string.input_right_email), Screens.toast());
        assertEquals("", views(activity).usernameView.getText().toString());

        // A valid sign-up logs straight in and shows the email. Logging out (item 1) clears it,
        // and a wrong password leaves it empty.
        signIn(activity, EMAIL, "secret", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(EMAIL, views(activity).usernameView.getText().toString());
        menu(activity, 1);
        assertEquals("", views(activity).usernameView.getText().toString());
        signIn(activity, EMAIL, "wrong", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", views(activity).usernameView.getText().toString());
        signIn(activity, EMAIL, "secret", DialogInterface.BUTTON_POSITIVE);
        assertEquals(EMAIL, views(activity).usernameView.getText().toString());
        assertEquals(Screens.text(R.string.jc), views(activity).tvVp.getText().toString());

        // A fresh account screen still shows the name, so the login outlives the activity.
        AccountActivity again = account();
        assertEquals(EMAIL, views(again).usernameView.getText().toString());
    }

    @Test
    public void changedPasswordLogsInAndDeletedAccountIsGone() {
        AccountActivity activity = account();
        signIn(activity, EMAIL, "secret", DialogInterface.BUTTON_NEGATIVE);
        // Item 0 opens the change-password dialog, with the old password in the first field and
        // the new one in the second.
        menu(activity, 0);
        fill("secret", "newer", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Screens.text(R.string.edit_pwd_ok), Screens.toast());
        menu(activity, 1);
        // After the change, the old password no longer logs in and the new one does.
        signIn(activity, EMAIL, "secret", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", views(activity).usernameView.getText().toString());
        signIn(activity, EMAIL, "newer", DialogInterface.BUTTON_POSITIVE);
        assertEquals(EMAIL, views(activity).usernameView.getText().toString());

        // Item 2 deletes the account: the name clears, and the same credentials then fail.
        menu(activity, 2);
        assertEquals("", views(activity).usernameView.getText().toString());
        signIn(activity, EMAIL, "newer", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", views(activity).usernameView.getText().toString());
    }

    @Test
    public void wrongActivationCodeIsRefusedAndMembershipStaysOff() {
        AccountActivity activity = account();
        // The first tap on tbRtv1 opens the dialog filled here as a sign-up (negative button); the
        // second tap, now signed in, opens the code field.
        activity.getBaseVb().tbRtv1.performClick();
        fill(EMAIL, "secret", DialogInterface.BUTTON_NEGATIVE);
        activity.getBaseVb().tbRtv1.performClick();
        ((EditText) dialog().findViewById(R.id.field)).setText("A0123456789abcdef");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Screens.text(R.string.nouser_code), Screens.toast());
        // A refused code adds nothing to keys and keeps the pay layout and the button visible.
        assertFalse(BaseApplication.keys.contains("hi"));
        assertTrue(views(activity).lyPay.isShown());
        assertTrue(activity.getBaseVb().tbRtv1.isShown());
    }

    @Test
    public void priceLineShowsRemotePriceAndPayButtonsEndUnpaid() throws IOException {
        // The price text "30;60" is split at the semicolon, with the first part going to tv11 and
        // the second to tvPaymonth.
        remoteSetting("1.4.8", "Notes", "30;60");
        AccountActivity activity = account();
        assertEquals("30", views(activity).tv11.getText().toString());
        assertEquals("60", views(activity).tvPaymonth.getText().toString());

        signIn(activity, EMAIL, "secret", DialogInterface.BUTTON_NEGATIVE);
        // Both pay buttons confirm through the vip_prompt dialog and, with payment left unpaid,
        // end on the pay_unpaid toast.
        for (View button : new View[]{views(activity).tvZfb, views(activity).tvGoogle}) {
            button.performClick();
            assertEquals(Screens.text(R.string.vip_prompt), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Screens.text(R.string.pay_unpaid), Screens.toast());
        }
        assertFalse(BaseApplication.keys.contains("hi"));
        assertTrue(views(activity).lyPay.isShown());
    }

    @Test
    public void editorStartRefreshesUserAndOffersNewerVersionUntilDeclined() throws IOException {
        // The first launch gets the app past its accepted start. The Setting and a signed-up user
        // holding keys k1 and this device's name are then stored before the editor is launched
        // again.
        Screens.launchAccepted();
        remoteSetting("1.5.0", "Faster。Safer", "30;60");
        UserBean user = new UserBean();
        user.setUsername(EMAIL);
        user.setPassword("secret");
        // The callbacks assert inside done, which runs when the main looper is idled just after.
        user.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean result, BmobException e) {
                assertEquals(null, e);
            }
        });
        ShadowLooper.idleMainLooper();
        user.setKeys("k1");
        user.setDevice(Build.MANUFACTURER + "-" + Build.PRODUCT);
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertEquals(null, e);
            }
        });
        ShadowLooper.idleMainLooper();

        EditActivity editor = (EditActivity) Screens.launch().get();
        // Starting the editor copies the stored user's keys into BaseApplication.keys.
        assertEquals("k1", BaseApplication.keys);
        AlertDialog update = dialog();
        // The info "Faster。Safer" shows as "Faster\nSafer\n": it is split at the ideographic full
        // stop, and each part is followed by a newline.
        assertEquals(String.format(Screens.text(R.string.check_update_hint), "1.5.0", "Faster\nSafer\n"),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // Accepting opens the pc_release address through an ACTION_VIEW intent.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Screens.text(R.string.pc_release), view.getDataString());

        Screens.launch();
        update = dialog();
        // After a decline on the next launch, a third launch shows no new dialog, so the count of
        // shown dialogs stays the same.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        int shown = ShadowDialog.getShownDialogs().size();
        Screens.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
