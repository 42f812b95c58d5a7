/*
 * Value object for one task-item click: the item text, its start and end offsets and the done
 * state after the click. equals and hashCode both use all four fields, so repeated clicks on the
 * same range with the same result compare equal.
 */
package ui.span;

import kotlin.jvm.internal.Intrinsics;

public class ClickSpanBean {
        public final boolean checked;  // 点击后勾选状态

        public final int start;
        public final int end;
        public final String data;

        public ClickSpanBean(String data, int start, int end, boolean checked) {
            this.checked = checked;
            this.start = start;
            this.end = end;
            this.data = data;
        }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ClickSpanBean)) {
            return false;
        } else {
            ClickSpanBean other = (ClickSpanBean)o;
            if (this.checked != other.checked) {
                return false;
            } else if (this.start != other.start) {
                return false;
            } else if (this.end != other.end) {
                return false;
            } else {
                // Intrinsics.areEqual counts two null data values as equal.
                return Intrinsics.areEqual(this.data, other.data);
            }
        }
    }

    @Override
    public int hashCode() {
        // The fields are folded with multiplier 31: checked=true, start=2, end=5 give
        // (1*31+2)*31+5 = 1028, then 1028*31 plus data's hash; int overflow simply wraps.
        int result = this.checked ? 1 : 0;
        result = result * 31 + this.start;
        result = result * 31 + this.end;
        result = result * 31 + this.data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ClickSpanBean(checked=" + this.checked + ", start=" + this.start + ", end=" + this.end + ", data=" + this.data + ")";
    }
}
