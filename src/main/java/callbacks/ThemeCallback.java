package callbacks;

/**
 * Called by ThemeBackground.BackgroundApplier with the style that suits the theme and background:
 * night or day without a background image, or a dark or light background image.
 */
public interface ThemeCallback {
    void applyLandscapeStyle();

    void applyDefaultStyle();

    void applyDarkStyle();

    void applyLightStyle();
}
