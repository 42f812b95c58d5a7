/*
 * Combines another key with an int seed so that the same key under different seeds is treated as
 * distinct. Digest feeding, equality and hash code each use both parts.
 */
package app.cache.key;

import d2.f_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import z2.j_2;

public final class CompositeIntKey implements f_2 {
    public final f_2 key;
    public final int seed;

    public CompositeIntKey(int seed, f_2 key) {
        this.seed = seed;
        this.key = key;
    }

    public final void a(MessageDigest digest) {
        this.key.a(digest);
        // The seed goes in after the wrapped key's bytes, as four big-endian bytes.
        digest.update(ByteBuffer.allocate(4).putInt(this.seed).array());
    }

    public final boolean equals(Object o) {
        if (!(o instanceof CompositeIntKey)) {
            return false;
        }
        CompositeIntKey other = (CompositeIntKey) o;
        return (this.seed == other.seed) && (this.key.equals(other.key));
    }

    public final int hashCode() {
        return j_2.f(this.seed, this.key);
    }
}
