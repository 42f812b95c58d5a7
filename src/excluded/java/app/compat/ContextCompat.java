/*
 * Static helpers that act on a Context. There is a permission check for the running process, and a
 * color-state-list lookup that tries a shared cache, then XML inflation, then
 * ResourcesHelper.Platform. Nested classes each forward a call straight to the matching Context
 * method. getColorStateList reads and writes ResourcesHelper.colorStateCaches under
 * ResourcesHelper.cacheLock. It keys that cache first by the Resources and Theme pair and then by
 * resource id, so an entry is reused only while configuration and theme hash still match.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.File;

import res.ColorStateListInflater;
import res.ResourcesHelper;

/**
 * 包装上下文，以提供安全地从中访问资源的方法。
 */
@SuppressLint("PrivateConstructorForUtilityClass")
public class ContextCompat {

    public static final Object LOCK = new Object();

    /**
     * 确定当前进程和用户ID是否被授予给定的权限。
     *
     * @param context    你的上下文
     * @param permission 要检查的权限
     * @return 拥有该权限时返回 {@link android.content.pm.PackageManager#PERMISSION_GRANTED}，
     * 否则返回 {@link android.content.pm.PackageManager#PERMISSION_DENIED}
     * @see android.content.pm.PackageManager#checkPermission(String, String)
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Null is rejected here with an explicit message before any framework call is made.
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Checks against this process's own pid and uid, so the answer describes the running app
        // itself rather than some other caller.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * 返回颜色状态列表，如果有则由 id 指定。
     *
     * @param id 所需的颜色状态列表的资源标识符。
     * @return 返回由给定 id 标识的颜色状态列表。
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        // The cache has two levels: this key selects the map for one Resources and Theme pair, and
        // the resource id selects the entry inside it.
        ResourcesHelper.CacheKey key = new ResourcesHelper.CacheKey(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        // 先从缓存中查找，配置或主题不匹配时移除该缓存项
        synchronized (ResourcesHelper.cacheLock) {
            SparseArray<ResourcesHelper.CacheEntry> entries = ResourcesHelper.colorStateCaches.get(key);
            if (entries != null && entries.size() > 0) {
                ResourcesHelper.CacheEntry entry = entries.get(id);
                if (entry != null) {
                    // A hit needs an equal Configuration and a matching theme. A null theme
                    // matches only entries stored with themeHash 0; otherwise hashCode must be
                    // equal. Any mismatch removes the entry so the next lookup refills it.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0
                            || theme != null && entry.themeHash == theme.hashCode())) {
                        result = entry.value;
                    } else {
                        entries.remove(id);
                    }
                }
            }
        }
        // Reached on a plain cache miss, or after a stale entry was removed above.
        if (result == null) {
            ThreadLocal<TypedValue> typedValues = ResourcesHelper.tempTypedValue;
            // One TypedValue is kept per thread and reused; getValue overwrites it before it is
            // read, so leftover data from an earlier call does not matter.
            TypedValue value = typedValues.get();
            if (value == null) {
                value = new TypedValue();
                typedValues.set(value);
            }
            // resolveRefs is true, so type describes the final value after references are
            // followed; only a non-color result leads to XML parsing.
            resources.getValue(id, value, true);
            int type = value.type;
            // 资源不是颜色值时，尝试自行解析 XML
            if (!(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT)) {
                XmlResourceParser parser = resources.getXml(id);
                try {
                    // Any inflation failure is logged and leaves inflated null, which hands the id
                    // to the platform path below.
                    inflated = ColorStateListInflater.inflate(resources, parser, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    // The parser is closed on every path, including after a failed inflate.
                    parser.close();
                }
            }
            // Only lists inflated here are added to the cache; results from the platform path are
            // returned without being stored.
            if (inflated != null) {
                ResourcesHelper.addToCache(key, id, inflated, theme);
                result = inflated;
            } else {
                result = ResourcesHelper.Platform.getColorStateList(resources, id, theme);
            }
        }
        return result;
    }

    /**
     * Forwards to Context unchanged, passing the options bundle through as given.
     */
    public static final class Api16Impl {
        public static void startActivity(Context context, Intent intent,
                                         Bundle options) {
            context.startActivity(intent, options);
        }

        public static void startActivities(Context context, Intent[] intents,
                                           Bundle options) {
            context.startActivities(intents, options);
        }
    }

    /**
     * Each method returns the Context's directory arrays as they come, without filtering.
     */
    public static final class Api19Impl {
        public static File[] getExternalFilesDirs(Context context, String type) {
            return context.getExternalFilesDirs(type);
        }

        public static File[] getObbDirs(Context context) {
            return context.getObbDirs();
        }

        public static File[] getExternalCacheDirs(Context context) {
            return context.getExternalCacheDirs();
        }
    }

    /**
     * Plain pass-throughs to Context for directories and drawables.
     */
    public static final class Api21Impl {
        public static File getCodeCacheDir(Context context) {
            return context.getCodeCacheDir();
        }

        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }

        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }

    /**
     * Pass-throughs to Context for system services and colors.
     */
    public static final class Api23Impl {
        public static <T> T getSystemService(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        public static String getSystemServiceName(Context context, Class<?> serviceClass) {
            return context.getSystemServiceName(serviceClass);
        }

        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }
    }
}
