/*
 * Toast that shows a custom view. The view is inflated from R.layout.ly_toast, and the given text
 * is set on its tv_toast TextView before the view is installed.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zallazo.writer.R;

public final class CustomToast extends Toast {

    public CustomToast(final Context context, String text) {
        super(context);
        //自定义布局
        View view = LayoutInflater.from(context).inflate(R.layout.ly_toast, null);
        //toast内容
        TextView toastText = (TextView)view.findViewById(R.id.tv_toast);
        toastText.setText(text);
        //为toast设置布局
        setView(view);
    }

}
