package app.export2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.render.LinkResolver;
import app.render.link.ViewBindings;
import text.search.CharSequenceKt;

/**
 * Opens web links in an external app, and ignores every other link.
 */
public final class ExternalLinkHandler extends ViewBindings {
	public final Context context;

	public ExternalLinkHandler(Context context, LinkResolver linkResolver) {
		super(linkResolver);
		this.context = context;
	}

	@Override
	public final void onLinkClick(View view, String link) {
		// Any link starting with "http" passes, which already covers "https".
		if (CharSequenceKt.startsWith(link, "http", false) || CharSequenceKt.startsWith(link, "https", false)) {
			Context context = this.context;
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(link);
			intent.setData(uri);
			// If no app handles the VIEW intent, startActivity throws ActivityNotFoundException.
			context.startActivity(intent);
		}
	}
}
