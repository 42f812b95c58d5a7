package ui.span;

import a7.k_2;
import a7.n_2;
import a7.r_2;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import i7.l_2;
import i7.m_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class FontColorTagHandler extends m_2 {
    @Override
    public void a(k_2 renderContext, l_2 context, i7.f_2 tag) {
        Map attributes = tag.attributes();
        // A missing or unparseable color is caught below, and the tag then gets no span.
        String color = (String) attributes.get("color");
        try {
            r_2 builder = ((n_2) renderContext).e;
            // Exclusive at both ends, so text inserted at the tag edges does not take the color.
            builder.d.push(new r_2.a_2(new ForegroundColorSpan(Color.parseColor(color)), tag.start(), tag.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Collection<String> b() {
        // Only "font" tags come here.
        return Collections.singleton("font");
    }

}
