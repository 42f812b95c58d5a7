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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;
import ui.span.BgColorTagHandler;
import ui.span.ClickSpanBean;
import ui.span.FontColorTagHandler;
import ui.span.GlideImageGetterHost;
import ui.span.GlideImagePlugin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Builds a markdown editor from a fixed plugin list. The parser and the image settings are static
 * and shared by every editor it builds.
 */
public final class EditorFactory {
    /**
     * One parser instance, shared by every editor this factory returns.
     */
    public static final r7.g_2 parserInstance = new r7.g_2(new ParserOptions());

    /**
     * Bit 8 and bit 0x10 of defaults mark arguments left at their defaults. The context must be an
     * Activity, because the display is read through its window manager.
     */
    public static a7.g_2 createEditor(Context context, int mode, ValueCallback<ClickSpanBean> callback, Boolean dark, int defaults) {
        // Bits of defaults mark the arguments that were left at their default values.
        int screenWidth;
        // Both branches leave screenWidth at zero or below, so the width is always measured from
        // the display below.
        if ((defaults & 8) != 0) {
            screenWidth = -1;
        } else {
            screenWidth = 0;
        }
        Boolean darkMode;
        // With bit 0x10 set, the dark argument is dropped and the background follows
        // ThemeBackground instead.
        if ((defaults & 0x10) != 0) {
            darkMode = null;
        } else {
            darkMode = dark;
        }
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
        h7.d theme;
        // Other modes take link and background colours from the context theme. Modes 1, 3 and 5
        // use fixed white and gray.
        if (1 != mode && 3 != mode && 5 != mode) {
            int alignColor = h7.d.l(context, android.R.attr.textColorLink);
            h7.a_2 themeColors = new h7.a_2(alignColor, alignColor, h7.d.l(context, android.R.attr.colorBackground));
            theme = new h7.d(themeColors);
        } else {
            h7.a_2 themeColors = new h7.a_2(Color.WHITE, Color.WHITE, Color.GRAY);
            theme = new h7.d(themeColors);
        }

        q7.d bc;

        if (screenWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The shorter side keeps image size the same in both orientations; a 1080x2340 display
            // gives 1080.
            screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        }

        // Static, so the last editor built sets the image size for all of them.
        GlideImagePlugin.imageSize = screenWidth;

        // An explicit dark flag wins. A null flag falls back to the bar style, then to
        // orientation.
        if (Boolean.TRUE.equals(darkMode)) {
            bc = new q7.e_2(context.getColor(R.color.transpantblack));
        } else if (Boolean.FALSE.equals(darkMode)) {
            bc = new q7.f_2(context.getColor(R.color.transpantwhite));
        } else {
            if (ThemeBackground.barStyle == 1) {
                bc = new q7.e_2(context.getColor(R.color.transpantblack));
            }else if (ThemeBackground.barStyle == 2) {
                bc = new q7.f_2(context.getColor(R.color.transpantwhite));
            }else {
                // In landscape this uses a dark gray background, otherwise an off-white one.
                bc = ThemeBackground.orientationMode == Configuration.ORIENTATION_LANDSCAPE ?
                    new q7.e_2(0xFF2D2D2D)
                    : new q7.f_2(0xFFF5F2F0);
            }
        }

        ArrayList<a7.h_2> plugins = new ArrayList<>(3);
        plugins.add(new b7.p());

        plugins.add(new q7.h_2(parserInstance, bc));

        RequestManager glide;

        {
            // Built only once per process and then reused. The radius is 5dp, for example 15px at
            // density 3.0.
            if (GlideImagePlugin.imageOptions == null) {
                Resources res = context.getResources();
                int radiusPx = (int) (5 * res.getDisplayMetrics().density);
                m2.v_2 cornerTransform = new m2.v_2(radiusPx);
                GlideImagePlugin.imageOptions = new v2.f_2().m(cornerTransform, true);
            }

            // With an Activity context, Glide ties image loads to that activity's lifecycle.
            glide = Glide.with(context);

            GlideImageGetterHost glideImageGetterHost = new GlideImageGetterHost(glide);
            plugins.add(new GlideImagePlugin(glideImageGetterHost));
        }

        plugins.add(new f7.c_2());
        plugins.add(theme);

        // Reads the inline parser's static pattern, which also initialises that class.
        Pattern pattern = p7.i_2.k;
        p7.i_2.c_2 inlineBuilder = new p7.i_2.c_2();
        inlineBuilder.c = true;
        inlineBuilder.a.addAll(Arrays.asList(new p7.h_2[]{new p7.a_2(), new p7.b_2(), new p7.c_2(), new p7.d(),
                new p7.e_2(), new p7.f_2(), new p7.g_2(), new p7.l_2(), new p7.m_2()}));
        inlineBuilder.b.addAll(Arrays.asList(new t9.b_2[]{new t9.a_2(), new t9.c_2()}));
        plugins.add(new p7.k_2(inlineBuilder));

        plugins.add(new ModuleRegistrar());

        i7.e_2 tagPlugin = new i7.e_2();
        tagPlugin.m(new FontColorTagHandler());
        tagPlugin.m(new BgColorTagHandler());
        plugins.add(tagPlugin);

        // Base size of 12dp, for example 36px at density 3.0.
        float size = 12 * context.getResources().getDisplayMetrics().density;
        e7.l_2.a_2 styleBuilder = new e7.l_2.a_2(size);
        e7.j_2.a_2 pluginBuilder = new e7.j_2.a_2(styleBuilder);
        pluginBuilder.b = true;
        e7.j_2.b_2 pluginConfig = new e7.j_2.b_2(pluginBuilder);
        plugins.add(new e7.j_2(pluginConfig));

        // Its registry step reads the factory already registered for h7.b_2, so it must come after
        // the plugin that registers it.
        plugins.add(new MarkdownThemePlugin(mode, context, callback, darkMode));

        float density1 = context.getResources().getDisplayMetrics().density;

        g7.m_2.a_2 tableBuilder = new g7.m_2.a_2();
        // Adding 0.5 before the cast rounds to the nearest pixel: 4dp at density 2.625 gives
        // (int)(10.5 + 0.5) = 11.
        tableBuilder.a = (int) (4 * density1 + 0.5f);
        tableBuilder.b = (int) (1 * density1 + 0.5f);
        g7.m_2 tableTheme = new g7.m_2(tableBuilder);

        plugins.add(new g7.a_2(tableTheme));

        if (plugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }

        a7.p configurator = new a7.p(plugins);

        for (a7.h_2 plu : plugins) {
            configurator.a(plu);
        }

        // From here on, the configurator's list drives every step, not the input list.
        ArrayList<a7.h_2> pl = configurator.b;

        w9.d.a_2 vb = new w9.d.a_2();

        float density3 = context.getResources().getDisplayMetrics().density;

        b7.r_2.a_2 tcBuilder = new b7.r_2.a_2();

        // These dp values are starting points; plugins may change them in the loop below, as
        // MarkdownThemePlugin does for field a.
        tcBuilder.g = (int) (8 * density3 + 0.5f);
        tcBuilder.b = (int) (24 * density3 + 0.5f);
        tcBuilder.c = (int) (4 * density3 + 0.5f);
        tcBuilder.d = (int) (1 * density3 + 0.5f);
        tcBuilder.h = (int) (1 * density3 + 0.5f);
        tcBuilder.i = (int) (4 * density3 + 0.5f);

        a7.f_2.a_2 configBuilder = new a7.f_2.a_2();

        a7.n_2.a_2 factoryBuilder = new a7.n_2.a_2();

        a7.j_2.a_2 regBuilder = new a7.j_2.a_2();

        Iterator<a7.h_2> sPlug = pl.iterator();

        // Each plugin gets every builder in this order, and a later plugin sees what earlier ones
        // stored.
        while (sPlug.hasNext()) {
            a7.h_2 p = sPlug.next();

            p.b(vb);
            p.a(tcBuilder);
            p.j(configBuilder);
            p.c(factoryBuilder);
            p.e(regBuilder);

        }

        b7.r_2 tc = new b7.r_2(tcBuilder);

        Map rp = regBuilder.a;
        // Read-only view of the registry map; regBuilder is not used after this.
        Map tp = Collections.unmodifiableMap(rp);

        a7.j_2 tr = new a7.j_2(tp);

        configBuilder.a = tc;
        configBuilder.g = tr;


        // Defaults are filled in only where no plugin supplied a value.
        if (configBuilder.b == null) {
            configBuilder.b = new n7.b_2();
        }

        if (configBuilder.c == null) {
            configBuilder.c = new a.a_2();
        }

        if (configBuilder.d == null) {
            configBuilder.d = new a7.d();
        }

        if (configBuilder.e == null) {
            configBuilder.e = new o7.a_2.a_3();
        }

        if (configBuilder.f == null) {
            configBuilder.f = new n7.f_2();
        }

        a7.f_2 rconfig = new a7.f_2(configBuilder);

        a7.l_2 renderFactory = new a7.l_2(factoryBuilder, rconfig);

        w9.d v = new w9.d(vb);

        // Callers get a read-only view of the plugin list.
        List sp = Collections.unmodifiableList(pl);

        return new a7.g_2(bufferType, v, renderFactory, sp, true);
    }

    /**
     * The saved list is stored per language under "menu_setting_one" plus the language code, for
     * example "menu_setting_oneen". An empty value gives the default list.
     */
    public static ArrayList getSettingMenus() {
        ArrayList<MenuBean> shortcuts = new ArrayList<>();
        String lang = Locale.getDefault().getLanguage();

        // Label language follows ThemeBackground.bgEnabled, not the locale; lang only chooses the
        // storage key.
        boolean isChinese = ThemeBackground.bgEnabled;

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        String settingString = settingsStore.getString("menu_setting_one" + lang);

        if (TextUtils.isEmpty(settingString)) {
            // Bottom shortcuts use negative ids, and getMenuIconRes maps them back to icons.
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
            ArrayList<MenuBean> menuBeans = new Gson().fromJson(settingString, type);
            for (MenuBean bean : menuBeans) {
                // The icon is always looked up again from the id, so any stored icon value is
                // replaced. An unknown id gets 0.
                bean.setImg(getMenuIconRes(bean.getId()));
                shortcuts.add(bean);
            }
        }
        return shortcuts;
    }

    public static ArrayList getTopMenus() {
        ArrayList<MenuBean> shortcuts = new ArrayList<>();
        String lang = Locale.getDefault().getLanguage();

        boolean isChinese = ThemeBackground.bgEnabled;

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        // The top bar uses its own key per language and positive ids 1 to 7.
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
     * Negative ids are bottom shortcuts and positive ids are top-bar actions. Any other id returns
     * 0, which is never a valid resource id.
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
