/*
 * Loader manager that keeps its records in an IntSparseArray held by LoaderViewModel. The
 * constructor obtains that model by passing the given i0_2 store and LoaderViewModel.FACTORY to
 * g0_2. The m_2 owner is kept for toString, and dump walks the same record array that
 * LoaderViewModel.b clears. LoaderInfo passes observer and value calls straight through to r_2.
 */
package app.loader;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.s_2;

import java.io.PrintWriter;

import collection.IntSparseArray;

import debug.ClassTags;

import manager.AbstractLoaderManager;

import app.viewmodel.c_2;

/**
 * 加载器管理器的实现，加载器信息保存在 {@link LoaderViewModel} 中。
 */
public final class LoaderManagerImpl extends AbstractLoaderManager {
    /**
     * 保存加载器信息的 ViewModel。
     */
    public static final class LoaderViewModel extends e0_2 {
        /**
         * FACTORY ignores the requested class and always builds a LoaderViewModel. The unchecked
         * cast holds because the constructor asks only for LoaderViewModel.class.
         */
        public static final g0_2.b_2 FACTORY = new g0_2.b_2() {
            @SuppressWarnings("unchecked")
            @Override
            public final <T extends e0_2> T a(Class<T> modelClass) {
                return (T) new LoaderViewModel();
            }

            @Override
            public final e0_2 b(Class modelClass, c_2 extras) {
                // The overload that takes extras delegates to a, so the c_2 extras are dropped.
                return a(modelClass);
            }
        };

        /**
         * Keyed by int id; dump reads keys and values by position up to size.
         */
        public final IntSparseArray<LoaderInfo> loaders = new IntSparseArray<>();

        @Override
        public final void b() {
            IntSparseArray<LoaderInfo> loaders = this.loaders;
            int count = loaders.size;
            if (count > 0) {
                // 存在加载器时无法销毁，直接抛出 NullPointerException
                throw null;
            }
            Object[] values = loaders.values;
            for (int index = 0; index < count; index++) {
                values[index] = null;
            }
            // Setting size to zero empties the table while the backing values array keeps its
            // length.
            loaders.size = 0;
        }
    }

    public static final class LoaderInfo<D> extends r_2<D> {

        // 没有关联的加载器，调用时抛出 NullPointerException
        @Override
        public final void e() {
            throw null;
        }

        // 没有关联的加载器，调用时抛出 NullPointerException
        @Override
        public final void f() {
            throw null;
        }

        /**
         * Overrides only to make the r_2 behaviour final; the call is forwarded unchanged.
         */
        @Override
        public final void g(s_2<? super D> observer) {
            super.g(observer);
        }

        @Override
        public final void h(D value) {
            super.h(value);
        }

        @Override
        public final String toString() {
            // Builds text such as LoaderInfo{1a2b3c #0 : ...}}, where the hex part is the identity
            // hash. The id is always printed as 0, and ClassTags.appendShortTag receives null.
            StringBuilder sb = new StringBuilder(64);
            sb.append("LoaderInfo{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" #");
            sb.append(0);
            sb.append(" : ");
            ClassTags.appendShortTag(null, sb);
            sb.append("}}");
            return sb.toString();
        }
    }

    /**
     * Read in the code shown only by toString, to tag the manager with its owner.
     */
    public final m_2 lifecycleOwner;

    public final LoaderViewModel loaderViewModel;

    /**
     * 创建一个新的 LoaderManager。
     *
     * @param lifecycleOwner 此 LoaderManager 所绑定的对象
     */
    public LoaderManagerImpl(m_2 lifecycleOwner,
                             i0_2 viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        // Created through g0_2 with FACTORY, so the model it returns here is a LoaderViewModel.
        loaderViewModel = new g0_2(viewModelStore, LoaderViewModel.FACTORY)
                .a(LoaderViewModel.class);
    }

    @Deprecated
    public final void dump(String prefix, PrintWriter writer) {
        IntSparseArray<LoaderInfo> loaders = loaderViewModel.loaders;
        // Prints nothing at all when no records are present.
        if (loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            // Record details are indented four spaces deeper than the header line.
            String innerPrefix = prefix + "    ";
            for (int i = 0; i < loaders.size; i++) {
                LoaderInfo info = (LoaderInfo) loaders.values[i];
                writer.print(prefix);
                writer.print("  #");
                // Each record line reads like prefix + "  #3: LoaderInfo{...}" for key 3.
                writer.print(loaders.keys[i]);
                writer.print(": ");
                writer.println(info.toString());
                writer.print(innerPrefix);
                writer.print("mId=");
                writer.print(0);
                writer.print(" mArgs=");
                writer.println((Object) null);
                writer.print(innerPrefix);
                writer.print("mLoader=");
                writer.println((Object) null);
                // 没有关联的加载器，无法继续输出，直接抛出 NullPointerException
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        // Produces LoaderManager{<identity hash in hex> in <owner tag>}}; for example, hash 1a2b
        // gives LoaderManager{1a2b in ...}}.
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        ClassTags.appendShortTag(lifecycleOwner, sb);
        sb.append("}}");
        return sb.toString();
    }
}
