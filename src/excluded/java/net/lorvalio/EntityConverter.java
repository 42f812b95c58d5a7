/*
 * Converts XML to and from entity types that keep unrecognised elements in a list returned by
 * getAny. On read, a new instance is created and its child nodes are walked. A child whose name
 * matches an @Element-annotated field is deserialized by the serializer and passed to that field's
 * setter. A prefixed unknown child is stored in the any list, and any other child is skipped. On
 * write, the stored any elements go out first, then each non-null annotated field read through its
 * getter. The field map is rebuilt by reflection on every call.
 */
package net.lorvalio;

import strings.MessageUtils;

import com.thegrizzlylabs.sardineandroid.model.EntityWithAnyElement;

import helpers.ScreenUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeException;
import org.simpleframework.xml.stream.OutputNode;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

public final class EntityConverter<T extends EntityWithAnyElement> implements Converter {

    public final Serializer serializer;
    public final Class<T> type;

    public EntityConverter(Persister serializer, Class<T> type) {
        this.serializer = serializer;
        this.type = type;
    }

    @Override
    public final Object read(InputNode inputNode) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, XMLStreamException, ConvertException, PersistenceException, XmlPullParserException {
        Map<String, Field> annotatedFields = annotatedFields();
        // newInstance needs an accessible no-arg constructor, and the list from getAny is filled
        // in place, so it must be mutable.
        T response = this.type.newInstance();
        List<Element> any = response.getAny();

        InputNode nextChildNode;
        while ((nextChildNode = inputNode.getNext()) != null) {
            if (annotatedFields.containsKey(nextChildNode.getName())) {
                Field field = annotatedFields.get(nextChildNode.getName());
                String name = field.getName();
                // The setter name comes from the field name, e.g. field "href" gives "setHref",
                // looked up with the field's exact type as its parameter; if there is no such
                // public method, NoSuchMethodException is thrown.
                Method method = this.type.getMethod(MessageUtils.concat("set", name.substring(0, 1).toUpperCase() + name.substring(1)), field.getType());
                method.invoke(response, this.serializer.read(field.getType(), nextChildNode));
            } else if (nextChildNode.getPrefix() != null && !nextChildNode.getPrefix().isEmpty()) {
                any.add(ScreenUtils.readElement(nextChildNode));
            } else {
                // Skip the children of an unknown element without a prefix
                //noinspection StatementWithEmptyBody
                while (nextChildNode.getNext() != null);
            }
        }

        return response;

    }

    @Override
    public final void write(OutputNode outputNode, Object o) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException, XmlPullParserException {
        T response = (T) o;
        // The captured any elements are written before the annotated fields, so they come first in
        // the output.
        for (Element element : response.getAny()) {
            ScreenUtils.writeElement(outputNode, element);
        }
        Map<String, Field> annotatedFields = annotatedFields();
        // HashMap iteration order is unspecified, so annotated fields are not written in
        // declaration order.
        for (String key : annotatedFields.keySet()) {
            Field field = annotatedFields.get(key);
            String name = field.getName();
            Object obj = this.type
                    .getMethod(MessageUtils.concat("get", name.substring(0, 1).toUpperCase() + name.substring(1)))
                    .invoke(response);
            // Null getter results are left out of the output entirely.
            if (obj != null) {
                if (obj instanceof String) {
                    OutputNode child = outputNode.getChild(key);
                    // String values become a child named by the map key and tied to the "DAV:"
                    // namespace; other values are written by the serializer straight into
                    // outputNode.
                    child.setReference("DAV:");
                    child.setValue((String) obj);
                } else {
                    this.serializer.write(obj, outputNode);
                }
            }
        }
    }

    /** Maps element names (or field names when the name is empty) to the fields annotated with {@code @Element}. */
    public final HashMap<String, Field> annotatedFields() {
        HashMap<String, Field> fields = new HashMap<>();
        for (Field field : this.type.getDeclaredFields()) {
            org.simpleframework.xml.Element ann = field.getAnnotation(org.simpleframework.xml.Element.class);
            if (ann != null) {
                // Only fields declared directly on type are scanned, not inherited ones, and a
                // later field with the same element name replaces an earlier one.
                fields.put(ann.name().equals("") ? field.getName() : ann.name(), field);
            }
        }
        return fields;
    }

}
