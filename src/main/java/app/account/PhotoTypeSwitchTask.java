/*
 * Runs on the UI thread after a photo host result arrives. When the bean's type is 1, it marks
 * "gitee_open" true, stores photoType under "photo_type" in the SettingsStore singleton and turns
 * on one of the three switches on the PhotoLink screen. With any other type nothing is stored. In
 * every case the bean's data is shown as a toast, so that data must be a String.
 */
package app.account;

import app.base.BaseVbActivity;
import app.binding.PhotoLinkBinding;
import app.media.SettingsStore;
import app.util.ViewUtils;

import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.modules.others.PhotoLinkActivity;

public final class PhotoTypeSwitchTask implements Runnable {
    
    public final MessBean bean;
    
    public final int photoType;
    
    public final PhotoLinkActivity activity;
    
    public PhotoTypeSwitchTask(MessBean bean, int photoType, PhotoLinkActivity activity) {
        this.bean = bean;
        this.photoType = photoType;
        this.activity = activity;
    }
    @Override
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.bean, "$bean");
        BaseVbActivity host = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
        // Only type 1 leads to storage and switch changes; every other type goes straight to the
        // toast.
        if (this.bean.getType() == 1) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore store = SettingsStore.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(store);
            store.putBoolean("gitee_open", true);
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore typeStore = SettingsStore.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(typeStore);
            typeStore.saveInt(this.photoType, "photo_type");
            // Mapping: 1 is openoss, 2 is opencos and 3 is openqny, with the other two switched
            // off so that one stays on. Values other than 1 to 3 are still saved but change no
            // switch.
            switch (this.photoType) {
                case 1:
                    ((PhotoLinkBinding) host.getActBinding()).openoss.setSwitch(true);
                    ((PhotoLinkBinding) host.getActBinding()).openqny.setSwitch(false);
                    ((PhotoLinkBinding) host.getActBinding()).opencos.setSwitch(false);
                    break;
                case 2:
                    ((PhotoLinkBinding) host.getActBinding()).opencos.setSwitch(true);
                    ((PhotoLinkBinding) host.getActBinding()).openoss.setSwitch(false);
                    ((PhotoLinkBinding) host.getActBinding()).openqny.setSwitch(false);
                    break;
                case 3:
                    ((PhotoLinkBinding) host.getActBinding()).openqny.setSwitch(true);
                    ((PhotoLinkBinding) host.getActBinding()).openoss.setSwitch(false);
                    ((PhotoLinkBinding) host.getActBinding()).opencos.setSwitch(false);
            }
        }
        ViewUtils.showToast(host, (String) this.bean.getData());
    }
}
