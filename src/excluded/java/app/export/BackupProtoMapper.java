/*
 * Converts a c0_2 backup source into a d0_2 message through the builder type w.a_2. The source's
 * count is set on the outer builder's d_3 field first. Each entry from y() then becomes its own
 * nested d0_2.c_2 and is appended. Every value goes in through a static method on the message
 * class that takes the builder's d_3 field, and each such call is preceded by a k() call on that
 * builder.
 */
package app.export;

import androidx.annotation.NonNull;

import com.google.crypto.tink.shaded.protobuf.w;

import java.nio.charset.Charset;
import java.util.Iterator;

import p4.c0_2;
import p4.d0_2;
import p4.i0_2;
import p4.z_2;

public final class BackupProtoMapper {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Charset.forName("UTF-8");
    }

    // Builds a d0_2 holding the source's count and a copy of every item's fields.
    @NonNull
    public static d0_2 toProto(@NonNull c0_2 backupSource) {
        w.a_2 builder = d0_2.x();
        int count = backupSource.z();
        builder.k();
        // The count is stored before the loop, so it is set even when y() yields no items and the
        // loop body never runs.
        d0_2.u((d0_2) builder.d_3, count);
        Iterator iterator = backupSource.y().iterator();

        while(iterator.hasNext()) {
            c0_2.c_2 item = (c0_2.c_2)iterator.next();
            // A new item builder is made on every iteration, so no field values carry over from
            // one item to the next.
            w.a_2 itemBuilder  = d0_2.c_2.z();
            String path = item.y().z();
            itemBuilder.k();
            d0_2.c_2.u((d0_2.c_2) itemBuilder.d_3, path);
            z_2 digest = item.B();
            itemBuilder.k();
            d0_2.c_2.w((d0_2.c_2) itemBuilder.d_3, digest);
            i0_2 mode = item.A();
            itemBuilder.k();
            d0_2.c_2.v((d0_2.c_2) itemBuilder.d_3, mode);
            int size = item.z();
            itemBuilder.k();
            d0_2.c_2.x((d0_2.c_2) itemBuilder.d_3, size);
            d0_2.c_2 protoItem = (d0_2.c_2)itemBuilder.i();
            builder.k();
            d0_2.v((d0_2) builder.d_3, protoItem);
        }

        return (d0_2)builder.i();
    }
}
