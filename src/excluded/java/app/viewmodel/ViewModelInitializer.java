package app.viewmodel;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.z_2;

import w8.l_2;

/**
 * Defines an initializer that will be used to create a specific ViewModel implementation
 * in response to [InitializerViewModelFactory.b].
 *
 * @param T return type of [initializer]
 * @property clazz the ViewModel class that is initialized by [initializer]
 * @property initializer the function that is executed in response to a call to [InitializerViewModelFactory.b]
 */
public final class ViewModelInitializer<T extends e0_2> {
    public final Class<T> clazz;
    public final l_2<CreationExtras, T> initializer;

    /**
     * clazz is taken as a raw Class, so nothing ties it to T or to what the initializer returns.
     */
    public ViewModelInitializer(Class clazz, z_2.d initializer) {
        this.clazz = clazz;
        // This cast is unchecked; only the factory's instanceof e0_2 test guards the returned
        // object.
        this.initializer = (l_2<CreationExtras, T>) (l_2) initializer;
    }
}
