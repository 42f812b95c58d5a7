/*
 * Turns a click on one tab of a TabIconView into a MenuBean passed to a ValueCallback. Each
 * listener is built with a fixed tab position and callback, and onClick picks the bean for that
 * position when the click arrives.
 */
package app.markdown;

import android.view.View;

import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.weight.editmenu.TabIconView;
import callback.ValueCallback;

public final class EditMenuClickListener implements View.OnClickListener {
  public final int index;
  public final ValueCallback listener;
  public final TabIconView tabView;

  public EditMenuClickListener(TabIconView tabIconView, int i, ValueCallback callback) {
    tabView = tabIconView;
    index = i;
    listener = callback;
  }

  @Override
  public final void onClick(View v) {
    ValueCallback valueCallback = listener;
    MenuBean menuBean;
    // Index 0 has no entry in menus and sends a fresh MenuBean. Other indexes map to
    // menus[index - 1].
    if (index == 0) menuBean = new MenuBean(0, 0,  "");
    else menuBean = (MenuBean) tabView.menus.get(index - 1);
    valueCallback.accept(menuBean);
  }
}
