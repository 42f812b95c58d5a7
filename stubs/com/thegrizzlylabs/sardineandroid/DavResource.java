/*
 * Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid), a WebDAV client served only on
 * JitPack. Not the real library: only what the app uses. One entry of a PROPFIND listing.
 */
package com.thegrizzlylabs.sardineandroid;

import java.net.URI;

public class DavResource {
    private final URI href;

    public DavResource(String href) {
        this.href = URI.create(href);
    }

    /** The raw path of the href, e.g. /dav/app/202401011230.zip. */
    public String getPath() {
        return href.getRawPath();
    }

    /** The decoded last segment of the path. */
    public String getName() {
        String path = href.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return getPath();
    }
}
