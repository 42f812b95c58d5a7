/*
 * Holds theme settings as static fields shared across the app and applies them to a screen. The
 * apply method picks the root view's background from bgType, then picks a bar style on the
 * callback from barStyle. Bundled images go through a helper. A user-chosen image is read from
 * settings, decoded from its URI and, in landscape, center-cropped to the screen's aspect ratio. A
 * null root skips the background step, but the bar style is still applied.
 */
package app.writer.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;

import app.cloud.upload.BitmapCompressor;
import app.cloud.upload.FileUtils;
import app.media.SettingsStore;

import com.zallazo.writer.R;

import app.util.ScreenUtils;

import callbacks.ThemeCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeBackground {

    public static boolean bgEnabled = true;
    /**
     * 使用的背景图片ID
     */
    public static int bgType = 0;
    public static int bgVariant = 0;
    public static boolean bgVisible = true;
    public static boolean bgDirty = false;
    /**
     * Read only when barStyle is 0 and compared with the landscape constant. It is separate from
     * the orientation that apply reads from the current configuration.
     */
    public static int orientationMode;
    /**
     * A value of 0 picks a style by orientationMode, 1 picks dark and 2 picks light; any other
     * value leaves the bars untouched.
     */
    public static int barStyle = 0;

    public static final class BackgroundApplier {

        public static void apply(
                Activity activity,
                ViewGroup root,
                ThemeCallback callback
        ) {
            Intrinsics.checkNotNullParameter(activity, "context");
            // 求取会应用相关背景图片
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (root != null) {
                int resId = -1;
                Bitmap bitmap;

                // Values outside 1 to 6, including the default 0, leave the current background in
                // place.
                switch (bgType) {
                    case 1:
                        resId = R.mipmap.aa;
                        FileUtils.applyResourceBackground(resId, activity, root, isLandscape);
                        break;
                    case 2:
                        resId = R.mipmap.bb;
                        FileUtils.applyResourceBackground(resId, activity, root, isLandscape);
                        break;
                    case 3:
                        resId = R.mipmap.cc;
                        FileUtils.applyResourceBackground(resId, activity, root, isLandscape);
                        break;
                    case 4:
                        resId = R.mipmap.dd;
                        FileUtils.applyResourceBackground(resId, activity, root, isLandscape);
                        break;
                    case 5: // 本地图片
                    case 6:
                        int maxSize = BitmapCompressor.maxSize;
                        // Creates the shared settings store on first use so the saved image URI
                        // can be read.
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore spUtils = SettingsStore.instance;
                        String bgUriString = spUtils.getString("supertheme_bg");
                        Uri uri = Uri.parse(bgUriString);
                        bitmap = BitmapCompressor.Decoder.decodeUri(activity, uri);

                        // If decoding fails, the background is left unchanged and only the bar
                        // style step runs.
                        if (bitmap == null) break;

                        BitmapDrawable drawable;
                        if (isLandscape) {
                            int[] screenSize = ScreenUtils.getScreenSize(activity);
                            int screenWidth = screenSize[0];
                            int screenHeight = screenSize[1];
                            Bitmap srcBitmap = bitmap;

                            int srcWidth = srcBitmap.getWidth();
                            int srcHeight = srcBitmap.getHeight();
                            Bitmap cropBitmap;

                            // The ratios are compared as floats for exact equality; only an exact
                            // match skips the crop and uses the decoded bitmap as is.
                            if (srcWidth / (srcHeight * 1.0f) == screenWidth / (screenHeight * 1.0f)) {
                                cropBitmap = srcBitmap;
                            } else {

                                int newWidth, newHeight;
                                int x = 0, y = 0;
                                // 按屏幕比例居中裁剪图片
                                if (srcWidth / (srcHeight * 1.0f) > screenWidth / (screenHeight * 1.0f)) {
                                    newHeight = srcHeight;
                                    newWidth = (int) (srcHeight * (screenWidth / (screenHeight * 1.0f)));
                                    x = (srcWidth - newWidth) / 2;
                                } else {
                                    newWidth = srcWidth;
                                    newHeight = (int) (srcWidth / (screenWidth / (screenHeight * 1.0f)));
                                    y = (srcHeight - newHeight) / 2;
                                }

                                cropBitmap = Bitmap.createBitmap(srcBitmap, x, y, newWidth, newHeight);
                            }
                            drawable = new BitmapDrawable(activity.getResources(), cropBitmap);
                        } else {
                            // In portrait the decoded bitmap is used whole, with no crop.
                            drawable = new BitmapDrawable(activity.getResources(), bitmap);
                        }

                        root.setBackground(drawable);
                        break;
                }
            }

            if (barStyle == 0) {
                if (orientationMode == Configuration.ORIENTATION_LANDSCAPE) {
                    callback.applyLandscapeStyle();
                } else {
                    callback.applyDefaultStyle();
                }
            } else if (barStyle == 1) {
                callback.applyDarkStyle();
            } else if (barStyle == 2) {
                callback.applyLightStyle();
            }
        }
    }
}
