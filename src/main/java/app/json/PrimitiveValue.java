/*
 * JSON primitive holding a Boolean, Number or String, converting between them on demand: numeric
 * getters parse strings, and getAsString formats numbers and booleans. Equality depends on the
 * kind of value: integral types compare as longs, other numbers as doubles, and everything else
 * through the value's own equals.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonElement {
    public final Serializable value;

    public PrimitiveValue(Boolean bool) {
        // A null argument throws NullPointerException here.
        value = Objects.requireNonNull(bool);
    }

    public PrimitiveValue(Number number) {
        value = Objects.requireNonNull(number);
    }

    public PrimitiveValue(String string) {
        value = Objects.requireNonNull(string);
    }

    @Override public boolean getAsBoolean() {
        // Any non-Boolean value is parsed as text, so "TRUE" gives true but the number 1 gives
        // false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getAsString());
    }

    @Override public int getAsInt() {
        // Numbers truncate (2.9 gives 2), while the string "1.5" throws NumberFormatException.
        return value instanceof Number ? asNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override public long getAsLong() {
        return value instanceof Number ? asNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override public String getAsString() {
        return value instanceof Number ? asNumber().toString() :
                value instanceof Boolean ? ((Boolean) value).toString()
                        : (String) value;
    }

    /** The value is immutable, so the copy is this instance. */
    @Override public PrimitiveValue deepCopy() {
        return this;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj != null && PrimitiveValue.class == obj.getClass()) {
            PrimitiveValue b = (PrimitiveValue)obj;
            if(this.value == null) {
                return b.value == null;
            }

            if(isIntegral(this) && isIntegral(b)) {
                // For example, Long 5 and Integer 5 are equal.
                return this.asNumber().longValue() == b.asNumber().longValue();
            }

            if(this.value instanceof Number && b.value instanceof Number) {
                double a1 = this.asNumber().doubleValue();
                double a2 = b.asNumber().doubleValue();
                // The NaN check is needed because NaN never equals itself under ==.
                return a2 == a1 || Double.isNaN(a2) && Double.isNaN(a1);
            } else {
                return this.value.equals(b.value);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        if(this.value == null) {
            return 31;
        } else {
            long integral;
            if(isIntegral(this)) {
                integral = this.asNumber().longValue();
                // Folds the 64 bits into 32 by XOR-ing the high half into the low half.
                return (int)(integral ^ integral >>> 32);
            } else if(!(this.value instanceof Number)) {
                return this.value.hashCode();
            } else {
                integral = Double.doubleToLongBits(this.asNumber().doubleValue());
                return (int)(integral ^ integral >>> 32);
            }
        }
    }

    public Number asNumber() {
        // Strings become Gson LazilyParsedNumber instances, which parse only when a value method
        // is called.
        return this.value instanceof String ? new LazilyParsedNumber((String)this.value) : (Number)this.value;
    }

    public static boolean isIntegral(PrimitiveValue primitive) {
        Serializable value = primitive.value;
        if(value instanceof Number) {
            Number number = (Number)value;
            // BigDecimal, Float, Double and LazilyParsedNumber all count as non-integral.
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
        } else {
            return false;
        }
    }
}
