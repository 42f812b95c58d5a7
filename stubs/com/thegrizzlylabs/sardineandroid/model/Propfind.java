/*
 * Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid), a WebDAV client served only on
 * JitPack. Not the real library: only what the app uses. The body of a PROPFIND request.
 */
package com.thegrizzlylabs.sardineandroid.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "propfind")
@Namespace(prefix = "D", reference = "DAV:")
public class Propfind {
    @Element(required = false)
    private Allprop allprop;

    public void setAllprop(Allprop allprop) {
        this.allprop = allprop;
    }
}
