/*
 * Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid), a WebDAV client served only on
 * JitPack. Not the real library: only what the app uses. An XML entity that keeps its unknown
 * child elements.
 */
package com.thegrizzlylabs.sardineandroid.model;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityWithAnyElement {
    private final List<org.w3c.dom.Element> any = new ArrayList<>();

    public List<org.w3c.dom.Element> getAny() {
        return any;
    }
}
