/*
 * Function0 that stores the given version string under version_update when invoked, creating the
 * SettingsStore singleton first if needed. SettingCheckCallback uses it as the cancel action, so a
 * declined update prompt is not shown again for that version.
 */
package app.editor.actions;

import app.media.SettingsStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveVersionAction extends Lambda implements Function0 {
    public final String version;

    public SaveVersionAction(String ver) {
        super(0);
        this.version = ver;
    }

    @Override
    public final Object invoke() {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore store = SettingsStore.instance;
        Intrinsics.checkNotNull(store);
        store.putString("version_update", this.version);
        return Unit.INSTANCE;
    }
}
