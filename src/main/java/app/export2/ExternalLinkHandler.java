/*
 * Opens links that start with "http" in whichever app handles ACTION_VIEW for the parsed Uri, and
 * silently ignores every other link, such as mailto or relative paths.
 */
package app.export2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.noties.markwon.LinkResolver;
import kotlin.text.StringsKt;

public final class ExternalLinkHandler implements LinkResolver {
	public final Context context;

	public ExternalLinkHandler(Context context, LinkResolver linkResolver) {
		this.context = context;
	}

	@Override
	public final void resolve(View view, String link) {
		if (StringsKt.startsWith(link, "http", false) || StringsKt.startsWith(link, "https", false)) {
			Context context = this.context;
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(link);
			intent.setData(uri);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app can view this link; ignore it.
			}
		}
	}
}
