/*
 * Holds the fixed catalogue of ArticleShareTemplate instances that share screens select by index.
 * CLASSIC_WHITE is built in its own field initializer, which runs before the static block, so it
 * is ready when the block puts it first in TEMPLATES. The block builds the other nine templates
 * and wraps all ten in a list from Kotlin's listOf, at indices 0 to 9.
 */
package app.account;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ShareTemplates {
    
    /**
     * Public on its own and also entry 0 of TEMPLATES.
     */
    public static final ArticleShareTemplate CLASSIC_WHITE = new ArticleShareTemplate("classic_white", "\u7ecf\u5178\u767d", android.graphics.Color.parseColor("#FFFFFF"),
            android.graphics.Color.parseColor("#333333"), android.graphics.Color.parseColor("#E0E0E0"), "classic");
    
    /**
     * The order here is the index callers use, as TemplateSelectCallback does with get(index).
     * Reordering entries changes which template an index selects.
     */
    public static final List<ArticleShareTemplate> TEMPLATES;
    
    static {
        // Colors like "#DE000000" carry an alpha byte in front, so parseColor yields partly
        // transparent black here; the six-digit forms are fully opaque.
        ArticleShareTemplate minimalist = new ArticleShareTemplate("minimalist", "\u6781\u7b80", android.graphics.Color.parseColor("#F5F5F5"),
                android.graphics.Color.parseColor("#DE000000"), android.graphics.Color.parseColor("#8A000000"), "minimal");
        ArticleShareTemplate ink_wash = new ArticleShareTemplate("ink_wash", "\u6c34\u58a8\u98ce", android.graphics.Color.parseColor("#F5F0E8"),
                android.graphics.Color.parseColor("#2C2C2C"), android.graphics.Color.parseColor("#B8A88A"), "elegant");
        ArticleShareTemplate kraft_paper = new ArticleShareTemplate("kraft_paper", "\u725b\u76ae\u7eb8", android.graphics.Color.parseColor("#D4B896"),
                android.graphics.Color.parseColor("#3E2723"), android.graphics.Color.parseColor("#8D6E63"), "elegant");
        android.graphics.Color.parseColor("#F3E5F5");
        android.graphics.Color.parseColor("#4A148C");
        android.graphics.Color.parseColor("#9C27B0");
        ArticleShareTemplate dark_mood = new ArticleShareTemplate("dark_mood", "\u6697\u8272", android.graphics.Color.parseColor("#1E1E1E"),
                android.graphics.Color.parseColor("#E0E0E0"), android.graphics.Color.parseColor("#4A90E2"), "dark");
        ArticleShareTemplate warm_sunset = new ArticleShareTemplate("warm_sunset", "\u6696\u9633", android.graphics.Color.parseColor("#FFF3E0"),
                android.graphics.Color.parseColor("#5D4037"), android.graphics.Color.parseColor("#FF9800"), "warm");
        android.graphics.Color.parseColor("#F0F8F0");
        android.graphics.Color.parseColor("#2E4A2E");
        android.graphics.Color.parseColor("#4CAF50");
        ArticleShareTemplate ocean_blue = new ArticleShareTemplate("ocean_blue", "\u6d77\u6d0b", android.graphics.Color.parseColor("#E3F2FD"),
                android.graphics.Color.parseColor("#1565C0"), android.graphics.Color.parseColor("#42A5F5"), "elegant");
        ArticleShareTemplate cherry_blossom = new ArticleShareTemplate("cherry_blossom", "\u6a31\u82b1", android.graphics.Color.parseColor("#FFF0F5"),
                android.graphics.Color.parseColor("#C2185B"), android.graphics.Color.parseColor("#E91E63"), "elegant");
        android.graphics.Color.parseColor("#FFF8E1");
        android.graphics.Color.parseColor("#E65100");
        android.graphics.Color.parseColor("#FF9800");
        ArticleShareTemplate starry_night = new ArticleShareTemplate("starry_night", "\u661f\u7a7a", android.graphics.Color.parseColor("#1A237E"),
                android.graphics.Color.parseColor("#E8EAF6"), android.graphics.Color.parseColor("#7C4DFF"), "dark");
        android.graphics.Color.parseColor("#2C2C2E");
        android.graphics.Color.parseColor("#F2F2F7");
        android.graphics.Color.parseColor("#636366");
        android.graphics.Color.parseColor("#1B2A1B");
        android.graphics.Color.parseColor("#E0F2E0");
        android.graphics.Color.parseColor("#00BFA5");
        android.graphics.Color.parseColor("#2D1520");
        android.graphics.Color.parseColor("#F5E6EA");
        android.graphics.Color.parseColor("#C62828");
        // List order differs from build order: warm_sunset and dark_mood are built before
        // ocean_blue but come after it. The final order is classic_white 0, minimalist 1, ink_wash
        // 2, kraft_paper 3, ocean_blue 4, cherry_blossom 5, warm_sunset 6, dark_mood 7,
        // starry_night 8, carbon_gold 9.
        TEMPLATES = CollectionsKt.listOf(new ArticleShareTemplate[]{CLASSIC_WHITE, minimalist, ink_wash, kraft_paper, ocean_blue, cherry_blossom, warm_sunset,
                                                                    dark_mood, starry_night, new ArticleShareTemplate("carbon_gold", "\u78b3\u91d1",
                                                                                                                      android.graphics.Color.parseColor("#1A1A1A"), android.graphics.Color.parseColor("#F5E6C8"), android.graphics.Color.parseColor("#FFB300"),
                                                                                                                      "dark")});
    }
}
