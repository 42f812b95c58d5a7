/*
 * Builds the Markwon renderer that displays notes, and supplies the shortcut menus for the editor
 * toolbars. createEditor assembles a plugin list: core, Prism4j syntax highlighting, Glide images,
 * strikethrough, task lists, the inline parser, HTML colour tags, LaTeX, the app's theme plugin
 * and tables. It chooses colours from the mode, the dark flag and ThemeBackground's static state.
 * It also writes GlideImagePlugin's static image size and image options, which every renderer
 * built afterwards shares. getSettingMenus and getTopMenus return the menus saved per language in
 * SettingsStore or fall back to built-in defaults, and getMenuIconRes restores icons for saved
 * entries by id.
 */
package app.export2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.media.SettingsStore;
import app.writer.theme.ThemeBackground;
import callback.ValueCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;
import ui.span.BgColorTagHandler;
import ui.span.ClickSpanBean;
import ui.span.FontColorTagHandler;
import ui.span.GlideImageGetterHost;
import ui.span.GlideImagePlugin;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.ext.tasklist.TaskListPlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import io.noties.markwon.syntax.Prism4jThemeBase;
import io.noties.markwon.syntax.Prism4jThemeDarkula;
import io.noties.markwon.syntax.Prism4jThemeDefault;
import io.noties.markwon.syntax.SyntaxHighlightPlugin;
import io.noties.prism4j.Prism4j;
import io.noties.prism4j.annotations.PrismBundle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The annotation processor generates the grammar locator ParserOptions, with every bundled
 * grammar, in this package. parserInstance is built from it once and shared by every editor this
 * factory creates.
 */
@PrismBundle(includeAll = true, grammarLocatorClassName = ".ParserOptions")
public final class EditorFactory {
    public static final Prism4j parserInstance = new Prism4j(new ParserOptions());

    /**
     * mode 1, 3 or 5 selects fixed white colours; callback is handed to the task-list and link
     * span factories through MarkdownThemePlugin. dark forces the code theme, TRUE for dark and
     * FALSE for light, unless bit 0x10 of defaults is set, in which case ThemeBackground decides.
     * context must be an Activity, because the screen size is read through its window manager.
     */
    public static Markwon createEditor(Context context, int mode, ValueCallback<ClickSpanBean> callback, Boolean dark, int defaults) {
        // Bits of defaults mark the arguments that were left at their default values.
        int screenWidth;
        // Both possible values are zero or below, so the width is measured from the display
        // further down whatever bit 8 holds.
        if ((defaults & 8) != 0) {
            screenWidth = -1;
        } else {
            screenWidth = 0;
        }
        Boolean darkMode;
        if ((defaults & 0x10) != 0) {
            darkMode = null;
        } else {
            darkMode = dark;
        }
        // A SPANNABLE buffer, passed to the builder at the end, makes setText store a Spannable
        // whose spans can be changed afterwards.
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
        TaskListPlugin theme;
        // Other modes take link and background colours from the context theme (textColorLink for
        // the box, colorBackground for the check mark). Modes 1, 3 and 5 use fixed white and gray.
        if (1 != mode && 3 != mode && 5 != mode) {
            theme = TaskListPlugin.create(context);
        } else {
            theme = TaskListPlugin.create(Color.WHITE, Color.WHITE, Color.GRAY);
        }

        Prism4jThemeBase bc;

        if (screenWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Takes the shorter side of the display, so the image size does not change with
            // rotation; a 1080 x 2340 display gives 1080.
            screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        }

        // Static field: every renderer created afterwards sizes images with this value until
        // another call overwrites it.
        GlideImagePlugin.imageSize = screenWidth;

        // Code-block theme: TRUE gives Darkula on transpantblack and FALSE gives Default on
        // transpantwhite. For null, ThemeBackground.barStyle 1 or 2 picks the same two themes. Any
        // other barStyle falls back to orientationMode: landscape gets Darkula on 0xFF2D2D2D and
        // everything else gets Default on 0xFFF5F2F0.
        if (Boolean.TRUE.equals(darkMode)) {
            bc = new Prism4jThemeDarkula(context.getColor(R.color.transpantblack));
        } else if (Boolean.FALSE.equals(darkMode)) {
            bc = new Prism4jThemeDefault(context.getColor(R.color.transpantwhite));
        } else {
            if (ThemeBackground.barStyle == 1) {
                bc = new Prism4jThemeDarkula(context.getColor(R.color.transpantblack));
            }else if (ThemeBackground.barStyle == 2) {
                bc = new Prism4jThemeDefault(context.getColor(R.color.transpantwhite));
            }else {
                bc = ThemeBackground.orientationMode == Configuration.ORIENTATION_LANDSCAPE ?
                    new Prism4jThemeDarkula(0xFF2D2D2D)
                    : new Prism4jThemeDefault(0xFFF5F2F0);
            }
        }

        // The capacity of 3 is only a starting size; the list grows to hold all the plugins added
        // below.
        ArrayList<MarkwonPlugin> plugins = new ArrayList<>(3);
        // CorePlugin is added by hand because the renderer is built with builderNoCore, which
        // leaves it out.
        plugins.add(CorePlugin.create());

        plugins.add(SyntaxHighlightPlugin.create(parserInstance, bc));

        RequestManager glide;

        {
            // The rounded-corner options are created on the first call only and then reused by
            // every later renderer. The 5dp radius is converted to pixels and truncated: at
            // density 2.75, 5 × 2.75 = 13.75 gives 13 px.
            if (GlideImagePlugin.imageOptions == null) {
                Resources res = context.getResources();
                int radiusPx = (int) (5 * res.getDisplayMetrics().density);
                RoundedCorners cornerTransform = new RoundedCorners(radiusPx);
                GlideImagePlugin.imageOptions = new RequestOptions().transform(cornerTransform);
            }

            // Glide.with on an Activity context ties the image requests to that Activity's
            // lifecycle.
            glide = Glide.with(context);

            GlideImageGetterHost glideImageGetterHost = new GlideImageGetterHost(glide);
            plugins.add(new GlideImagePlugin(glideImageGetterHost));
        }

        // Strikethrough comes before the task-list plugin and the inline parser in the list.
        plugins.add(StrikethroughPlugin.create());
        plugins.add(theme);

        // The default inline processors and emphasis delimiters, with link references enabled.
        plugins.add(MarkwonInlineParserPlugin.create());

        plugins.add(new ModuleRegistrar());

        // The HTML plugin gets the font-colour and background-colour tag handlers before it is
        // added, so they take part in HTML rendering.
        HtmlPlugin tagPlugin = HtmlPlugin.create();
        tagPlugin.addHandler(new FontColorTagHandler());
        tagPlugin.addHandler(new BgColorTagHandler());
        plugins.add(tagPlugin);

        // The LaTeX text size is 12dp in pixels, for example 36 px at density 3. Inline formulas
        // rely on the MarkwonInlineParserPlugin added earlier.
        float size = 12 * context.getResources().getDisplayMetrics().density;
        plugins.add(JLatexMathPlugin.create(size, builder -> builder.inlinesEnabled(true)));

        // Its spans step reads the factory already registered for TaskListItem, so it must come
        // after the plugin that registers it.
        plugins.add(new MarkdownThemePlugin(mode, context, callback, darkMode));

        float density1 = context.getResources().getDisplayMetrics().density;

        // Padding of 4dp and a border of 1dp are rounded to the nearest pixel by adding 0.5 before
        // truncating. At density 2.625 the padding is 4 × 2.625 + 0.5 = 11.0, giving 11, and the
        // border is 3.125, giving 3.
        TableTheme tableTheme = new TableTheme.Builder()
                .tableCellPadding((int) (4 * density1 + 0.5f))
                .tableBorderWidth((int) (1 * density1 + 0.5f))
                .build();

        // Tables are added last, after the theme plugin.
        plugins.add(TablePlugin.create(tableTheme));

        // The theme starts from Markwon's defaults (8dp code block margin, 24dp block margin,
        // 4dp quote width ...), which plugins may change, as MarkdownThemePlugin does for the
        // link colour.
        return Markwon.builderNoCore(context)
                .usePlugins(plugins)
                .bufferType(bufferType)
                .build();
    }

    /**
     * Returns the bottom shortcut list as a raw ArrayList of MenuBean. When nothing is saved under
     * "menu_setting_one" plus the language code (for example "menu_setting_one" + "en"), it builds
     * 26 default entries with negative ids. Otherwise it parses the saved JSON list and sets each
     * entry's icon again from its id.
     */
    public static ArrayList getSettingMenus() {
        ArrayList<MenuBean> shortcuts = new ArrayList<>();
        String lang = Locale.getDefault().getLanguage();

        // ThemeBackground.bgEnabled alone picks the labels: Chinese when true, English otherwise.
        // The lang value only selects the storage key.
        boolean isChinese = ThemeBackground.bgEnabled;

        // The store is created lazily on first use and kept in its static instance for later
        // calls.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        String settingString = settingsStore.getString("menu_setting_one" + lang);

        if (TextUtils.isEmpty(settingString)) {
            shortcuts.add(new MenuBean(-3, R.mipmap.ic_shortcut_format_bold, isChinese ? "加粗" : "bold"));
            shortcuts.add(new MenuBean(-4, R.mipmap.ic_shortcut_format_italic, isChinese ? "斜体" : "italic"));
            shortcuts.add(new MenuBean(-6, R.mipmap.ic_shortcut_minus, isChinese ? "分割线" : "divider line"));
            shortcuts.add(new MenuBean(-7, R.mipmap.ic_shortcut_format_strikethrough, isChinese ? "横线" : "through line"));
            shortcuts.add(new MenuBean(-10, R.drawable.md_unline, isChinese ? "下划线" : "underline"));
            shortcuts.add(new MenuBean(-5, R.mipmap.ic_shortcut_format_quote, isChinese ? "引用" : "quote"));
            shortcuts.add(new MenuBean(-8, R.drawable.md_font, isChinese ? "字体颜色" : "font color"));
            shortcuts.add(new MenuBean(-9, R.drawable.md_font_bg, isChinese ? "背景颜色" : "bg color"));
            shortcuts.add(new MenuBean(-1, R.mipmap.ic_shortcut_format_list_bulleted, isChinese ? "无序列表" : "list"));
            shortcuts.add(new MenuBean(-2, R.mipmap.ic_shortcut_format_list_numbers, isChinese ? "有序列表" : "ordered list"));
            shortcuts.add(new MenuBean(-11, R.drawable.md_check_n, isChinese ? "待办" : "todo"));
            shortcuts.add(new MenuBean(-12, R.drawable.md_check_y, isChinese ? "已办" : "completed"));
            shortcuts.add(new MenuBean(-13, R.mipmap.ic_shortcut_format_header_1, isChinese ? "标题1" : "headling 1"));
            shortcuts.add(new MenuBean(-14, R.mipmap.ic_shortcut_format_header_2, isChinese ? "标题2" : "headling 2"));
            shortcuts.add(new MenuBean(-15, R.mipmap.ic_shortcut_format_header_3, isChinese ? "标题3" : "headling 3"));
            shortcuts.add(new MenuBean(-16, R.mipmap.ic_shortcut_format_header_4, isChinese ? "标题4" : "headling 4"));
            shortcuts.add(new MenuBean(-17, R.mipmap.ic_shortcut_format_header_5, isChinese ? "标题5" : "headling 5"));
            shortcuts.add(new MenuBean(-18, R.mipmap.ic_shortcut_format_header_6, isChinese ? "标题6" : "headling 6"));
            shortcuts.add(new MenuBean(-19, R.drawable.md_insert_photo, isChinese ? "网络图片" : "img"));
            shortcuts.add(new MenuBean(-25, R.drawable.md_insert_photo, isChinese ? "图床" : "img"));
            shortcuts.add(new MenuBean(-20, R.mipmap.ic_shortcut_grid, isChinese ? "表格" : "grid"));
            shortcuts.add(new MenuBean(-21, R.mipmap.ic_shortcut_insert_link, isChinese ? "链接" : "link"));
            shortcuts.add(new MenuBean(-26, R.drawable.md_twolink, isChinese ? "双链" : "twolink"));
            shortcuts.add(new MenuBean(-22, R.mipmap.ic_shortcut_insert_math, isChinese ? "LaTex内联" : "inline latex"));
            shortcuts.add(new MenuBean(-23, R.mipmap.ic_shortcut_insert_mathblock, isChinese ? "LaTex块" : "block latex"));
            shortcuts.add(new MenuBean(-24, R.mipmap.ic_shortcut_console, isChinese ? "代码块" : "code block"));
        } else {
            Type type = new TypeToken<ArrayList<MenuBean>>() {
            }.getType();
            // Saved entries keep their stored ids and names. An id that getMenuIconRes does not
            // know gets icon 0.
            ArrayList<MenuBean> menuBeans = new Gson().fromJson(settingString, type);
            for (MenuBean bean : menuBeans) {
                bean.setImg(getMenuIconRes(bean.getId()));
                shortcuts.add(bean);
            }
        }
        return shortcuts;
    }

    /**
     * Same scheme as getSettingMenus, with the key "menu_setting_top" plus the language code and 7
     * default entries with ids 1 to 7.
     */
    public static ArrayList getTopMenus() {
        ArrayList<MenuBean> shortcuts = new ArrayList<>();
        String lang = Locale.getDefault().getLanguage();

        boolean isChinese = ThemeBackground.bgEnabled;

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        String settingString = settingsStore.getString("menu_setting_top" + lang);

        if (TextUtils.isEmpty(settingString)) {
            shortcuts.add(new MenuBean(1, R.mipmap.ic_short_suojin, isChinese ? "缩进" : "indent"));
            shortcuts.add(new MenuBean(2, R.mipmap.ic_short_copy, isChinese ? "复制" : "copy"));
            shortcuts.add(new MenuBean(3, R.mipmap.ic_short_paste, isChinese ? "剪切板" : "clipboard"));
            shortcuts.add(new MenuBean(4, R.mipmap.ic_short_undo, isChinese ? "撤回" : "undo"));
            shortcuts.add(new MenuBean(5, R.mipmap.ic_short_redo, isChinese ? "恢复" : "redo"));
            shortcuts.add(new MenuBean(6, R.mipmap.ic_short_format, isChinese ? "格式化" : "format"));
            shortcuts.add(new MenuBean(7, R.drawable.search, isChinese ? "搜索" : "search"));
        } else {
            Type type = new TypeToken<ArrayList<MenuBean>>() {
            }.getType();
            ArrayList<MenuBean> menuBeans = new Gson().fromJson(settingString, type);
            for (MenuBean bean : menuBeans) {
                bean.setImg(getMenuIconRes(bean.getId()));
                shortcuts.add(bean);
            }
        }
        return shortcuts;
    }

    /**
     * Maps a menu id to its icon for both menus: negative ids for the shortcut bar and 1 to 7 for
     * the top bar. Any other id returns 0. Ids -19 and -25 share md_insert_photo.
     */
    public static int getMenuIconRes(int id) {
        switch (id) {
            case -1: return R.mipmap.ic_shortcut_format_list_bulleted;
            case -2: return R.mipmap.ic_shortcut_format_list_numbers;
            case 1: return R.mipmap.ic_short_suojin;
            case 2: return R.mipmap.ic_short_copy;
            case 3: return R.mipmap.ic_short_paste;
            case -3: return R.mipmap.ic_shortcut_format_bold;
            case -4: return R.mipmap.ic_shortcut_format_italic;
            case -5: return R.mipmap.ic_shortcut_format_quote;
            case -6: return R.mipmap.ic_shortcut_minus;
            case -7: return R.mipmap.ic_shortcut_format_strikethrough;
            case -26: return R.drawable.md_twolink;
            case -25: return R.drawable.md_insert_photo;//图床
            case -24: return R.mipmap.ic_shortcut_console;
            case 4: return R.mipmap.ic_short_undo;
            case 5: return R.mipmap.ic_short_redo;
            case 6: return R.mipmap.ic_short_format;
            case 7: return R.drawable.search;
            case -8: return R.drawable.md_font;
            case -9: return R.drawable.md_font_bg;
            case -10: return R.drawable.md_unline;
            case -11: return R.drawable.md_check_n;
            case -12: return R.drawable.md_check_y;
            case -13: return R.mipmap.ic_shortcut_format_header_1;
            case -14: return R.mipmap.ic_shortcut_format_header_2;
            case -15: return R.mipmap.ic_shortcut_format_header_3;
            case -16: return R.mipmap.ic_shortcut_format_header_4;
            case -17: return R.mipmap.ic_shortcut_format_header_5;
            case -18: return R.mipmap.ic_shortcut_format_header_6;
            case -19: return R.drawable.md_insert_photo;//网络图片
            case -20: return R.mipmap.ic_shortcut_grid;
            case -21: return R.mipmap.ic_shortcut_insert_link;
            case -22: return R.mipmap.ic_shortcut_insert_math;
            case -23: return R.mipmap.ic_shortcut_insert_mathblock;
            default: return 0;
        }
    }
}
