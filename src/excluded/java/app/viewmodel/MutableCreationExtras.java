package app.viewmodel;

import x8.g_2;

/**
 * MutableCreationExtras creates a [CreationExtras] implementation that can be modified.
 */
public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        // The no-argument form takes its initial entries from CreationExtras.Empty.INSTANCE.
        this(CreationExtras.Empty.INSTANCE);
    }

    /**
     * Creates a new instance of MutableCreationExtras that copies in extras from
     * the supplied [initialExtras].
     *
     * @param initialExtras a set of initial key-value pairs that are copied into this instance's
     *  extras map.
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        g_2.e(initialExtras, "initialExtras");
        // Entries are copied once here; later additions to initialExtras are not seen by this
        // instance.
        this.extras.putAll(initialExtras.extras);
    }
}
