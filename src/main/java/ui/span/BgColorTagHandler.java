package ui.span;

import a7.k_2;
import a7.n_2;
import a7.r_2;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;

import i7.l_2;
import i7.m_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class BgColorTagHandler extends m_2 {
    @Override
    public Collection<String> b() {
        // Only "bgfont" tags come here.
        return Collections.singleton("bgfont");
    }

    @Override
    public void a(k_2 ctx, l_2 tagContext, i7.f_2 tagNode) {
        Map attributes = tagNode.attributes();
        String color = (String) attributes.get("color");
        // A missing or unparseable color attribute is caught, and the tag then gets no background
        // span.
        try {
            r_2 builder = ((n_2) ctx).e;
            // Exclusive at both ends, so text inserted at the tag edges does not take the color.
            builder.d.push(new r_2.a_2(new BackgroundColorSpan(Color.parseColor(color)), tagNode.start(), tagNode.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
