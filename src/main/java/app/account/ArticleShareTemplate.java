/*
 * Immutable value for one share-card look: an id, a display name, three packed ARGB colors, a
 * style tag and a watermark flag. Every field is final and set once in the constructor. equals,
 * hashCode and toString are all built from the same seven fields, so two templates made from equal
 * arguments compare equal and hash alike.
 */
package app.account;

public final class ArticleShareTemplate {
    
    public final String id;
    
    public final String name;
    
    /**
     * A packed ARGB int, such as Color.parseColor returns; textColor and accentColor take the same
     * form.
     */
    public final int backgroundColor;
    
    public final int textColor;
    
    public final int accentColor;
    
    public final boolean showWatermark;
    
    public final String style;
    
    public ArticleShareTemplate(String id, String name, int backgroundColor, int textColor, int accentColor,
                                String style) {
        this.id = id;
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        // The constructor has no watermark parameter, so every instance has showWatermark set to
        // true.
        this.showWatermark = true;
        this.style = style;
    }
    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder().append("ArticleShareTemplate(id=").append(id).append(", name=").append(name).append(", backgroundColor=").append(backgroundColor).append(", textColor=").append(textColor).append(", accentColor=").append(accentColor).append(", showWatermark=").append(showWatermark).append(", style=");
        append.append(style);
        append.append(')');
        return append.toString();
    }
    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual multiply-by-31 step, counting the
        // boolean as 1 or 0. Any change to the field set must be mirrored here and in equals.
        return (((((((id.hashCode() * 31 + name.hashCode()) * 31 + backgroundColor) * 31 + textColor) * 31 + accentColor) * 31 + (showWatermark ? 1 : 0)) * 31)
               + style.hashCode());
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleShareTemplate)) return false;
        ArticleShareTemplate that = (ArticleShareTemplate) o;
        String id = that.id;
        // Intrinsics.areEqual is Kotlin's null-tolerant equality, so id, name and style compare by
        // equals without a separate null check.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, id)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, that.name)) return false;
        if (backgroundColor != that.backgroundColor) return false;
        if (textColor != that.textColor) return false;
        if (accentColor != that.accentColor) return false;
        if (showWatermark != that.showWatermark) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(style, that.style)) return false;
        return true;
    }
}
