/*
 * Settings screen for three image hosts: oss, cos and qny. Each host has a group of text rows plus
 * an on/off switch. It builds its view binding by hand, fills each row from SettingsStore,
 * restores which switch is on, and attaches a click listener to every row and switch. Ids and
 * secrets are only ever shown masked. The screen also holds an embedded Base64 logo that the
 * upload actions decode for a test upload. The static uploadLogo sends a prepared file to
 * CloudUploader and reports back through PhotoLinkResultCallback. Display, storage and the
 * validity checks all agree on one convention: an unset value is shown as the not_setting string.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import base.weight.preference.SwitchPreference;
import base.weight.preference.TextPreference;

import com.zallazo.writer.R;

import java.text.SimpleDateFormat;

import app.account.PhotoLinkBedClickListener;
import app.account.PhotoLinkCloudClickListener;
import app.account.PhotoLinkResultCallback;
import app.account.PhotoLinkSecretClickListener;
import app.account.PhotoLinkSettingsClickListener;
import app.binding.PhotoLinkBinding;
import app.base.BaseVbActivity;
import androidx.viewbinding.ViewBinding;
import app.media.SettingsStore;
import app.cloud.upload.CloudUploader;
import app.util.ViewUtils;
import androidx.viewbinding.ViewBindings;

/**
 * Subclass of BaseVbActivity; getActBinding() returns the PhotoLinkBinding built in
 * createActBinding, and the listeners and upload actions cast it to that type.
 */
public final class PhotoLinkActivity extends BaseVbActivity {
    /**
     * Fallback for the "photo_type" preference; 0 matches no case in initView, so no switch is
     * turned on.
     */
    public static final int DEFAULT_FLAG = 0;
    // Base64 encoded PNG used as a test upload for the image host
    public final String logoData;

    /**
     * Uploads the file at path with the given upload type under a name built from the current
     * local time. The result goes to a PhotoLinkResultCallback bound to this activity and type.
     */
    public static final void uploadLogo(PhotoLinkActivity activity, int uploadType, String path) {
        try {
            SettingsStore settings = CloudUploader.configStore;
            // Current time in milliseconds, formatted below in the device's default time zone.
            long timeStamp = System.currentTimeMillis();
            // 14 digits from year down to seconds, so two uploads in the same second get the same
            // name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeParams = sdf.format(timeStamp);

            // The remote name follows the form logo_YYYYMMDDhhmmss.png; the local file at path is
            // what gets sent.
            CloudUploader.UploadDispatcher.upload(uploadType, "logo_" + timeParams + ".png", path, new PhotoLinkResultCallback(activity, uploadType));
        } catch (Exception e) {
            // Anything thrown while preparing or dispatching is printed and shown to the user as a
            // toast with the exception text, rather than reaching the caller.
            e.printStackTrace();
            ViewUtils.showToast(activity, e.toString());
        }
    }

    /**
     * Inflates act_photo into the base layout's content container and looks up every required
     * child by id; it returns a PhotoLinkBinding only if all twenty are present, otherwise it
     * throws naming the first id that is missing.
     */
    @Override
    public final ViewBinding createActBinding() {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup container = getBaseVb().content;
        // Inflated with attachToRoot false so the returned view is the layout root itself, which
        // is then added to the container explicitly.
        View view = inflater.inflate(R.layout.act_photo, container, false);
        container.addView(view);
        // Holds the id of the view currently being looked up, so the failure path after the block
        // can report exactly which one was absent.
        int id;
        // Each lookup breaks out of this labeled block on null; reaching the return means every
        // view was found.
        missing:
        {
            id = R.id.cosaddress;
            TextPreference cosAddress = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (cosAddress == null) break missing;
            id = R.id.cosid;
            TextPreference cosId = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (cosId == null) break missing;
            id = R.id.cosname;
            TextPreference cosName = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (cosName == null) break missing;
            id = R.id.cossccret;
            TextPreference cosSecret = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (cosSecret == null) break missing;
            id = R.id.ly_cos;
            LinearLayout lyCos = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lyCos == null) break missing;
            id = R.id.ly_menu;
            LinearLayout lyMenu = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lyMenu == null) break missing;
            id = R.id.ly_oss;
            LinearLayout lyOss = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lyOss == null) break missing;
            id = R.id.ly_qiniuyun;
            LinearLayout lyQiniuyun = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lyQiniuyun == null) break missing;
            id = R.id.opencos;
            SwitchPreference openCos = (SwitchPreference) ViewBindings.findChildViewById(view, id);
            if (openCos == null) break missing;
            id = R.id.openoss;
            SwitchPreference openOss = (SwitchPreference) ViewBindings.findChildViewById(view, id);
            if (openOss == null) break missing;
            id = R.id.openqny;
            SwitchPreference openQny = (SwitchPreference) ViewBindings.findChildViewById(view, id);
            if (openQny == null) break missing;
            id = R.id.ossaddress;
            TextPreference ossAddress = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (ossAddress == null) break missing;
            id = R.id.ossid;
            TextPreference ossId = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (ossId == null) break missing;
            id = R.id.ossname;
            TextPreference ossName = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (ossName == null) break missing;
            id = R.id.osssccret;
            TextPreference ossSecret = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (ossSecret == null) break missing;
            id = R.id.qny_address_domain;
            TextPreference qnyAddressDomain = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (qnyAddressDomain == null) break missing;
            id = R.id.qny_system_domain;
            TextPreference qnySystemDomain = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (qnySystemDomain == null) break missing;
            id = R.id.qnyid;
            TextPreference qnyId = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (qnyId == null) break missing;
            id = R.id.qnyname;
            TextPreference qnyName = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (qnyName == null) break missing;
            id = R.id.qnysccret;
            TextPreference qnySecret = (TextPreference) ViewBindings.findChildViewById(view, id);
            if (qnySecret == null) break missing;
            // The root must be a ScrollView or this cast throws. Arguments are positional, so
            // their order has to match PhotoLinkBinding's constructor exactly.
            return new PhotoLinkBinding((ScrollView) view, cosAddress, cosId, cosName, cosSecret,
                    lyCos, lyMenu, lyOss, lyQiniuyun, openCos, openOss, openQny,
                    ossAddress, ossId, ossName, ossSecret, qnyAddressDomain, qnySystemDomain,
                    qnyId, qnyName, qnySecret);
        }
        // Turns the failing id into its full resource name, which goes into the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only sets logoData; the upload actions decode this same string on every test run.
     */
    public PhotoLinkActivity() {
        this.logoData = "iVBORw0KGgoAAAANSUhEUgAAAGQAAABkCAYAAABw4pVUAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAAEnQAABJ0Ad5mH3gAAAGHaVRYdFhNTDpjb20uYWRvYmUueG1wAAAAAAA8P3hwYWNrZXQgYmVnaW49J++7vycgaWQ9J1c1TTBNcENlaGlIenJlU3pOVGN6a2M5ZCc/Pg0KPHg6eG1wbWV0YSB4bWxuczp4PSJhZG9iZTpuczptZXRhLyI+PHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj48cmRmOkRlc2NyaXB0aW9uIHJkZjphYm91dD0idXVpZDpmYWY1YmRkNS1iYTNkLTExZGEtYWQzMS1kMzNkNzUxODJmMWIiIHhtbG5zOnRpZmY9Imh0dHA6Ly9ucy5hZG9iZS5jb20vdGlmZi8xLjAvIj48dGlmZjpPcmllbnRhdGlvbj4xPC90aWZmOk9yaWVudGF0aW9uPjwvcmRmOkRlc2NyaXB0aW9uPjwvcmRmOlJERj48L3g6eG1wbWV0YT4NCjw/eHBhY2tldCBlbmQ9J3cnPz4slJgLAAANhElEQVR4Xu2df2xV5RnHv8+RHxbEKnUtIFgsBW2DdYpUGGFk4mBWKzgWCWR2YNDIhAyCBmYWo+A/8IeJDn/A9A8gm5mNUrROZEIiTYDhD2SQkhmkzQBZLW1pS7S/fL774557uH3ube/tr3vPvfaTvEn7POee95zne94f57znvK/A55AcQ3IigFwRySU5SUQmkBwLIAPANSIy3N22FcBlAHUicoHkWRH5muRpAKdFpFpE/mfz8BNiDYlGVacCmA3g5wDuBDBRRIbZ7XoDyTYA1QC+AHAQQIXjOCftdonEF4Ko6kwACwH8CsBtIhKX4yJJACcA7AVQ5jjOYbtNvInLiUdCVW8EsFhElgKYZv0J4nOSfwPwd8dxzltnSqKqBaq6TVUb6FNUtcE9xgJ7/CmDK8ROVW23AfArqtruHnPqCKOq41R1azIJYXGF2aqq4+z5JRWqulJVa+wJJiuqWqOqK+159icD0qir6hQAfxaRedaXCpDcB2C14zhfWV9fcayhr6jqchE5mqpiAICIzBORo6q63Pr6Sr+VEJJXk3xJRB63vlSG5HYR+YOItFhfb+gXQUjeRPItEfmZ9f0YIHlIRJaIyH+tr6f0WRBVvQPAeyIy3vp+TJA8B+BBx3GOWV9P6FMboqo/B7D/xy4GAu3KeAD73Zj0ml6XEFX9JYAyERlhfT9mSH4HYKHjOP+0vljolSCqOhvARyKSZn2DACS/BzDfcZwK64tGjwUh+VOSB0Tkeusb5AokG0TkHhH50vq6o0eCuE9o/yUiN1rfIOGQPA/g7p48OY65USc5DMC7g2LEjhurd93YxURPBHlFRAqtfZDuEZFCkq9Ye1fEVGWpaomI7LD2QWKH5O8cx9lp7ZaogpDMIXlcRK6xvkFih+RlEbldRM5YXyhRqyySbwyK0XdE5BqSb1i7pVtBSD4uIr+w9lShsbERH330EbZv347vv//euvsdEfkFyd49fFXVn6hqnR2kSQUqKyu5evVqjhs3jgA4YsQINjU12c0GBFWtU9Wf2HhHRVVftTtLdhobG/n0009zxIgRBOClSZMmsaWlxW4+YKjqqzbe3aKqeck8Bh6Jffv2MS8vr5MQwXT77bdTVe1PBgx3jD7Pxh3dtCF/EpEh1pisbNmyBfPmzcOpU6cgIrDv4Y0ePTrMNpC4sf2TtSOSIK5yi609GWlvb8eyZcuwfv16AIDjhJ0uAGD8+ISMHiyOVEoiHeFaEbnKGpONxsZGPPDAA9ix48r9rKqCJAJvkF7hpptu6vR/PHBjvNbaOwmiqlkAloTakpFLly6huLgY+/btA7opGUGys7OtKV4scWPuYY/0t8l+E9jY2Ij7778fFRUVXnthS4QlWEKibdffuLH+bajNE4SkACgJdSYbLS0tWLRoEQ4dOmRdXTJkyJBElhAAKHFj3xlVLbTds2Rj0aJFBEARCevadpUyszJZX19vdxVXVNV7ih5aZf0m5O+kY/369XjnnXesOSo3jrsR11+f8MFPL/YOAtWVA6Co0yZJxM6dO7FlyxYgUC9bd7fk5ORYUyIocjXwBMkDENYnTgaOHTuGxx+/8rwuUre2O6ZMmWJNiSDP1cCrsuaIiO1x+Z7m5maUlJSgtbW1xyUjSF5e4q9DN/ZzECJIn17uShRr167FyZMney0GANxyyy3WlCgCGpAUVf3Ktvx+p7S01OspiUjEnpXjOGG20DR69GjW1tbaXScEVwNxAGQBmGjl8jPffPMNnnzySe//SO3G1KlTMWrUqE42y80334wbbrjBmhPFRABZDsmJIjLUev3MmjVr8O2331qzx+TJk5Gfn4+mpibr6kTerYlvP4KIyFCSEx0AudbpZ0pLS1FaWtpluzFkyBA89thjqKioCCs1ltsKbrOmRJPriEjSCNLc3Ix169YB3dxvPPXUU2hoaMCFCxesK4z8/HxrSigikgtV3WUbGL+ydu1arxGP1GBPmzaNlZWVTE9PD/PZNHz4cJ4+fdpmkVBUdRdU9RPr8CMnTpzg0KFDuxWksrKSzzzzTJg9UsrNzWV7u79GqVX1E6jqf6zDjxQVFXliRBLkueeeY3Nzc9gLDF2lBQsW2CwSjqr+B6p60Tr8xt69e8MCGpry8/NJkuvWrQvzdZU2bdpks0k4qnoRqhq/9196gary7rvvDgtoaDp06BAbGho4atQoIsbH7+Xl5TarhKOqLbBGv7F79+6wYIamlStXkiQ3bNjg2WIRpLq62mblC3wvSGFhoRfk0ASA48ePZ1NTE2tqanjttdd22s4KEEzp6encunVrXN/D6gm+rrLKy8u9QFoxALC0tJQ0paO7tGTJEt88u4qEqrb4ulGfM2dOl4IEe0kXL15kRkZGWPBD0x133MGysjKeP3+eL7/8Mvfv32+z8gXBRt2X3d4jR450CmqoGCNHjvRu6jZu3BgmQDClp6dz6dKlfOmll/jII494jf7hw4dtdr4g2O315Y3ho48+GhbgYAp2Wevq6piZmRnmD6asrCzm5uZ2smVnZ/O7776z2fmC4I2h7x6ddFcNTZ482Qvo888/H+aPlh588EGbnW9Q1V2OiHxtH3Ilmvfffx91dXXWDADYvHkz0tLSUF9fj1deiflbSo+5c+dak28Qka8dd5JhX/HWW28BEZ7o3nvvvXjooYcAAK+//nq3YyKRGDZsGIqLi63ZN5A8DVWdYYtOIqmqquLVV19NmIbccRx+/tnnpNt2ZGVlhVVH0VJRUZHNzleo6gxHRKpJtlu1EkV5eTlaWsLnAlu+fDnunHYn4JaOmpoau0lUVq1aZU2+gWS7iFT77iWH+fPnh5WO9PR0nj17loyhZ9VVmjlzJn/44QfSfT7mN7yXHNyT/sIqlghqa2tx5MgRa8aaNWu8j2q2bdvW47YDADZt2gTHcaIO6yaQL1wtAFX9vVUsEXz44YfeFR0sHWPGjGFDQ2AS7IaGBo4dOzbs6o+WFi9ebLPyHar6e4S8KPcJSQ2VKxF8+umngOldbdiwAddddx3gth2xjJWHkpGRgRdffBFA/L//iBU39p+EGhxVPWlVizcrVqzoVDpycnK8m8BLly4xKzPQswp9wNhVGjt2LEtKSnj06FFv/35sOxg4rpOdXrYWEQXwjxDREsLQoYHXw4JX8rPPPou0tMCkda+99hpqvg30rCJd6VdddRVycnKwbNkyvPvOu6isrMSOHTswffp0bxt7X+Mj/uFqcIVEf7DT2trKW2+91bvCp06dyra2NpJkfX191PuOjIwMbty4kadOnbqyU38WiDBCP9jxcLu/x+3G8SJ07AMA3377bc8X63hHqDhz587lhQsXOuXhR9yYRy66qrrO/iBePPzww15ACwsLvfr+3LlzMY+Vh/p37dzl2zYjFFUNvPkXCVXNUtVm+6OB5uzZsxw5cqQXzN27d3u+VatWEe6jk2iCAGBmZiYPHDjQaf9+RVWb7WfRYajqdvvDgWbz5s1eQKdPn+5d2WfOnGFaWlrMgtx1112d2xCfo6rbbfzDcCee6bA/Hija2to6NeZ79uwhSba3t7O4uNizRxPkiSee4OXLl+3ufYuqdkSaWiMiqvpXu4OBYv/+/V5QZ8yYQVWlqrK+vp5FRUXe2yRdpYKCAr733nt2t75HVf9q446u5lx0lft3PGYEWrFiBd58800AwAcffICioiKQ9O4Zzp07hy+//BLHjx/HmTNnUFtbi46ODkyYMAH33HMPFi5ciOHDh5u9+huSHQAKHMc5ZX1dEo8JzBobG70nt7NmzbLulKXHE5ghTlP8lZWVeVXPxx9/bN0pSbQp/rr8FNpxnFoR+aO19yd79uwB3HFuP4919yci8kfHcWqtPWZUdUA69S0tLczOziYAVlRUWHdKoqoHbHx7DMmcgbhZ/OyzzwiA8+fPt66UxI1h1Hk8uqyygrgzMV/5BrmfOHjwIADghRdesK5U5clos1qjq25vJFT1LyKywtp7y3333YfW1lYcOND3Uux3SL7hOM5j1t4nSA5T1X/ZotgbOjo6WFBQwIMHD1pXyuHGrP+XqxCRNgC/dhcp6RNVVVWYM2cOZs+ebV0phRurX7uxi4mYq6wg/bHkUVVVFdrb2/0yNdKAEJclj4IMLgrWPX1ZFCzmKisUN6MF7hJxg4TgxmRBb8RAb0tIEHcRxbK+VF+pBMkGdw3DQJ++F/RJEAREGVx6NSBG4pdeRaD6OiYis0jGPlluiuEuTjyrr2KgPwRBoEv8XxGZSzL6kGSK4S7fPbc/VooeEFR1OclL9gYpBbnk6wXuQ1HVKQD+LCLzrC8VILkPwGrHcb6yPl+jqitVtcZeWsmKqtao6kp7nkmFqo5T1a3JvISSu0TRVlUdZ88vaVHVAlXdmUzCuELsVNUCez4pgyvMNlUNfIXjQ1S1wT3GuAsxII16LLhLgS8WkaUApll/gvic5N8A/L0nS273JwkTJBRVnQlgIYBfAbhN4vQhBwMfmpwAsBdAmeM4h+028SYuJ94TVHUqgNnuXOh3ApgoIjEP8HQHyTYA1e5HrgcBVDiOc9Jul0h8J4iF5BiSEwHkikguyUkiMoHkWAAZAK4RkeHutq0ALgOoE5ELJM+KyNfubBWnRaRaRP5n8/AT/wcUPB/QNYDz3wAAAABJRU5ErkJggg==";
    }

    /**
     * Takes a dark flag; the base class handles it first, then this screen clears its own root and
     * menu backgrounds and picks a card drawable for the three host groups.
     */
    @Override
    public final void onKeyboardChanged(boolean isDark) {
        super.onKeyboardChanged(isDark);
        ((PhotoLinkBinding) getActBinding()).rootView.setBackgroundResource(R.color.transparent);
        ((PhotoLinkBinding) getActBinding()).lyMenu.setBackgroundResource(R.color.transparent);
        // For example, true selects bg_card_superblack for all three cards and false selects
        // bg_card_superwhite.
        int bg = isDark ? R.drawable.bg_card_superblack : R.drawable.bg_card_superwhite;
        ((PhotoLinkBinding) getActBinding()).lyCos.setBackgroundResource(bg);
        ((PhotoLinkBinding) getActBinding()).lyOss.setBackgroundResource(bg);
        ((PhotoLinkBinding) getActBinding()).lyQiniuyun.setBackgroundResource(bg);
    }

    /**
     * Sets up the toolbar, copies stored values into every row, restores the active switch, then
     * wires click handlers. Rows get one of four listener classes with an int tag that advances
     * every four rows; every class-and-tag pair is different, including the help action's settings
     * listener with tag 0, so moving a row changes which pair it receives.
     */
    @Override
    public final void initView() {
        super.initView();
        // Shows the toolbar with the photo_service title and a help_document action handled by a
        // PhotoLinkSettingsClickListener with tag 0.
        getBaseVb().toolbar.setVisibility(View.VISIBLE);
        getBaseVb().tbTitle.setText(getString(R.string.photo_service));
        getBaseVb().actionText.setVisibility(View.VISIBLE);
        getBaseVb().actionText.setText(getString(R.string.help_document));
        getBaseVb().actionText.setOnClickListener(new PhotoLinkSettingsClickListener(this, 0));

        // Each stored key is read and shown; a missing or empty value shows not_setting instead,
        // which is also what the upload actions reject.
        String ossAddress = SettingsStore.Companion.get().getString("oss_address");
        ((PhotoLinkBinding) getActBinding()).ossaddress.setContent(TextUtils.isEmpty(ossAddress) ?
                getString(R.string.not_setting) : ossAddress);
        String ossFolder = SettingsStore.Companion.get().getString("oss_folder");
        ((PhotoLinkBinding) getActBinding()).ossname.setContent(TextUtils.isEmpty(ossFolder) ?
                getString(R.string.not_setting) : ossFolder);
        // Ids and secrets are shown only as "******" when set; the stored text is never put on
        // screen.
        String ossId = SettingsStore.Companion.get().getString("oss_id");
        ((PhotoLinkBinding) getActBinding()).ossid.setContent(TextUtils.isEmpty(ossId) ?
                getString(R.string.not_setting) : "******");
        String ossSecret = SettingsStore.Companion.get().getString("oss_secret");
        ((PhotoLinkBinding) getActBinding()).osssccret.setContent(TextUtils.isEmpty(ossSecret) ?
                getString(R.string.not_setting) : "******");

        // The cos group follows the same four-key pattern as the oss group: address and folder are
        // shown as is, id and secret are masked.
        String cosAddress = SettingsStore.Companion.get().getString("cos_address");
        ((PhotoLinkBinding) getActBinding()).cosaddress.setContent(TextUtils.isEmpty(cosAddress) ?
                getString(R.string.not_setting) : cosAddress);
        String cosFolder = SettingsStore.Companion.get().getString("cos_folder");
        ((PhotoLinkBinding) getActBinding()).cosname.setContent(TextUtils.isEmpty(cosFolder) ?
                getString(R.string.not_setting) : cosFolder);
        String cosId = SettingsStore.Companion.get().getString("cos_id");
        ((PhotoLinkBinding) getActBinding()).cosid.setContent(TextUtils.isEmpty(cosId) ?
                getString(R.string.not_setting) : "******");
        String cosSecret = SettingsStore.Companion.get().getString("cos_secret");
        ((PhotoLinkBinding) getActBinding()).cossccret.setContent(TextUtils.isEmpty(cosSecret) ?
                getString(R.string.not_setting) : "******");

        // The qny group has no address key; it uses a folder, an id, a secret and two domain keys.
        String qnyFolder = SettingsStore.Companion.get().getString("qny_folder");
        ((PhotoLinkBinding) getActBinding()).qnyname.setContent(TextUtils.isEmpty(qnyFolder) ?
                getString(R.string.not_setting) : qnyFolder);
        String qnyId = SettingsStore.Companion.get().getString("qny_id");
        ((PhotoLinkBinding) getActBinding()).qnyid.setContent(TextUtils.isEmpty(qnyId) ?
                getString(R.string.not_setting) : "******");
        String qnySecret = SettingsStore.Companion.get().getString("qny_secret");
        ((PhotoLinkBinding) getActBinding()).qnysccret.setContent(TextUtils.isEmpty(qnySecret) ?
                getString(R.string.not_setting) : "******");

        // Shows whatever is stored; QnySystemDomainListener stores an already shortened value.
        String qnySystemDomain = SettingsStore.Companion.get().getString("qny_system_domain");
        ((PhotoLinkBinding) getActBinding()).qnySystemDomain.setContent(TextUtils.isEmpty(qnySystemDomain) ?
                getString(R.string.not_setting) : qnySystemDomain);
        String qnyAdressDomain = SettingsStore.Companion.get().getString("qny_address_domain");
        ((PhotoLinkBinding) getActBinding()).qnyAddressDomain.setContent(TextUtils.isEmpty(qnyAdressDomain) ?
                getString(R.string.not_setting) : qnyAdressDomain);

        // Switch state is restored only when the "gitee_open" flag is true; otherwise every switch
        // keeps its layout default.
        if (SettingsStore.Companion.get().prefs.getBoolean("gitee_open", false)) {
            // A missing value falls back to DEFAULT_FLAG, 0, which turns on no switch.
            int type = SettingsStore.Companion.get().prefs.getInt("photo_type", DEFAULT_FLAG);
            // Turns on at most one switch: 1 selects oss, 2 cos, 3 qny; any other value leaves all
            // three as they are.
            switch (type) {
                case 1:
                    ((PhotoLinkBinding) getActBinding()).openoss.setSwitch(true);
                    break;
                case 2:
                    ((PhotoLinkBinding) getActBinding()).opencos.setSwitch(true);
                    break;
                case 3:
                    ((PhotoLinkBinding) getActBinding()).openqny.setSwitch(true);
                    break;
            }
        }

        ((PhotoLinkBinding) getActBinding()).ossaddress.setOnClickListener(new PhotoLinkSettingsClickListener(this, 2));
        ((PhotoLinkBinding) getActBinding()).ossname.setOnClickListener(new PhotoLinkBedClickListener(this, 2));
        ((PhotoLinkBinding) getActBinding()).ossid.setOnClickListener(new PhotoLinkSecretClickListener(this, 2));
        ((PhotoLinkBinding) getActBinding()).osssccret.setOnClickListener(new PhotoLinkCloudClickListener(this, 2));
        ((PhotoLinkBinding) getActBinding()).openoss.setOnClickListener(new PhotoLinkSettingsClickListener(this, 3));
        ((PhotoLinkBinding) getActBinding()).cosaddress.setOnClickListener(new PhotoLinkBedClickListener(this, 3));
        ((PhotoLinkBinding) getActBinding()).cosname.setOnClickListener(new PhotoLinkSecretClickListener(this, 3));
        ((PhotoLinkBinding) getActBinding()).cosid.setOnClickListener(new PhotoLinkCloudClickListener(this, 3));
        ((PhotoLinkBinding) getActBinding()).cossccret.setOnClickListener(new PhotoLinkSettingsClickListener(this, 4));
        ((PhotoLinkBinding) getActBinding()).opencos.setOnClickListener(new PhotoLinkBedClickListener(this, 0));
        ((PhotoLinkBinding) getActBinding()).qnyname.setOnClickListener(new PhotoLinkSecretClickListener(this, 0));
        ((PhotoLinkBinding) getActBinding()).qnysccret.setOnClickListener(new PhotoLinkCloudClickListener(this, 0));
        ((PhotoLinkBinding) getActBinding()).qnyid.setOnClickListener(new PhotoLinkSettingsClickListener(this, 1));
        ((PhotoLinkBinding) getActBinding()).qnySystemDomain.setOnClickListener(new PhotoLinkBedClickListener(this, 1));
        ((PhotoLinkBinding) getActBinding()).qnyAddressDomain.setOnClickListener(new PhotoLinkSecretClickListener(this, 1));
        ((PhotoLinkBinding) getActBinding()).openqny.setOnClickListener(new PhotoLinkCloudClickListener(this, 1));
    }
}
