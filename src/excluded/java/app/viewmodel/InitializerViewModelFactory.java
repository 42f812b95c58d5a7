package app.viewmodel;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;

import x8.g_2;

/**
 * A ViewModel factory built from one-off [ViewModelInitializer]s. Nothing is cached: every call
 * runs the initializer whose class equals the requested one, and when several match, the last
 * one wins.
 *
 * @param initializers all the [ViewModelInitializer]s whose ViewModel types should be available
 * to create.
 */
public final class InitializerViewModelFactory implements g0_2.b_2 {
    public final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        g_2.e(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final e0_2 a(Class modelClass) {
        // The one-argument path always throws, so callers must go through b with extras to get a
        // ViewModel.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final e0_2 b(Class modelClass, MutableCreationExtras extras) {
        e0_2 viewModel = null;
        ViewModelInitializer<?>[] entries = this.initializers;
        int length = entries.length;
        int i = 0;
        // The loop never stops early: every initializer whose class matches runs, and the last
        // match decides the result.
        while (i < length) {
            ViewModelInitializer<?> vmi = entries[i];
            i++;
            if (g_2.a(vmi.clazz, modelClass)) {
                Object created = vmi.initializer.invoke(extras);
                // A result that is not an e0_2 sets this back to null, discarding any earlier
                // match.
                viewModel = created instanceof e0_2 ? (e0_2) created : null;
            }
        }
        // Null here means either no class matched or the last match returned a non-e0_2; both end
        // in the exception below.
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
    }
}
