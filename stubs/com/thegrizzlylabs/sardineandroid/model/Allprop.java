/*
 * Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid), a WebDAV client served only on
 * JitPack. Not the real library: only what the app uses. The <D:allprop/> element of a PROPFIND body.
 */
package com.thegrizzlylabs.sardineandroid.model;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "allprop")
@Namespace(prefix = "D", reference = "DAV:")
public class Allprop {
}
