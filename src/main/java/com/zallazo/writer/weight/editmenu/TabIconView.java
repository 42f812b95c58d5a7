/*
 * Builds a row of image buttons by inflating the ly_input_menu layout and looking up its eight
 * ImageViews. It then sets icons on seven of them from the menu list returned by
 * EditorFactory.getTopMenus(). The constructor must find the buttons before it calls
 * bindMenuIcons, which writes to those fields, and only then adds the inflated root to this
 * layout.
 */
package com.zallazo.writer.weight.editmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;

import java.util.ArrayList;

import app.export2.EditorFactory;

public class TabIconView extends LinearLayout {

    public ImageView btnMd;
    public ImageView btnOne;
    public ImageView btnTwo;
    public ImageView btnThree;
    public ImageView btnFour;
    public ImageView btnFive;
    public ImageView btnSix;
    public ImageView btnSeven;
    /**
     * rootView
     */
    public LinearLayout rootLayout;
    /**
     * Raw list refilled on each bindMenuIcons call; every element read there is cast to MenuBean.
     */
    public ArrayList menus;

    public TabIconView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);

        // Inflated with a null parent, so the layout's own root params are dropped and the params
        // given to addView below apply instead.
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ly_input_menu,null);
        btnMd = rootLayout.findViewById(R.id.btn_md);
        btnOne = rootLayout.findViewById(R.id.btn_one);
        btnTwo = rootLayout.findViewById(R.id.btn_two);
        btnThree = rootLayout.findViewById(R.id.btn_three);
        btnFour = rootLayout.findViewById(R.id.btn_four);
        btnFive = rootLayout.findViewById(R.id.btn_five);
        btnSix = rootLayout.findViewById(R.id.btn_six);
        btnSeven = rootLayout.findViewById(R.id.btn_seven);
        bindMenuIcons();
        // -1 is MATCH_PARENT for both width and height, so the inflated row fills this view.
        addView(rootLayout, new ViewGroup.LayoutParams(-1, -1));
    }

    public final void bindMenuIcons() {
        // Indices 0 to 6 map in order to btnOne through btnSeven, so the list needs at least seven
        // entries or get throws IndexOutOfBoundsException; btnMd gets no icon here.
        menus = EditorFactory.getTopMenus();
        btnOne.setImageResource(((MenuBean) menus.get(0)).getImg());
        btnTwo.setImageResource(((MenuBean) menus.get(1)).getImg());
        btnThree.setImageResource(((MenuBean) menus.get(2)).getImg());
        btnFour.setImageResource(((MenuBean) menus.get(3)).getImg());
        btnFive.setImageResource(((MenuBean) menus.get(4)).getImg());
        btnSix.setImageResource(((MenuBean) menus.get(5)).getImg());
        btnSeven.setImageResource(((MenuBean) menus.get(6)).getImg());
    }
}
