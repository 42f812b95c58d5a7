package app.json;

import java.lang.reflect.Type;

/**
 * Converts one object of type T to a JsonValue. typeOfSrc carries generic arguments that the
 * runtime class alone loses.
 */
public interface Serializer2<T> {
    /**
     * Converts the given object into a JSON value.
     *
     * @param src       the object that needs to be converted to Json.
     * @param typeOfSrc the actual type (fully genericized version) of the source object.
     * @param context   the serialization context.
     * @return a Json element representing the object
     */
    JsonValue serialize(T src, Type typeOfSrc, SerializationContext context);
}
