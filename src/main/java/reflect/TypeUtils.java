/*
 * Classifies reflected types for a JSON codec. isSimpleType decides whether a class is written as
 * a plain JSON value, and getRawClass reduces a Class or ParameterizedType to a Class so that
 * generic types can be checked the same way.
 */
package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type helpers of the JSON codec.
 */
public class TypeUtils {

    /**
     * Primitives, their wrappers, numbers and strings: values JSON holds as they are.
     */
    public static boolean isSimpleType(Class clazz) {
        // Number covers Integer, Long, BigDecimal and every other subclass, while Character is not
        // a Number and so is listed by itself.
        return clazz.isPrimitive() || clazz == String.class || clazz == Boolean.class
                || clazz == Character.class || Number.class.isAssignableFrom(clazz);
    }

    /**
     * The class of a type: the class itself, or the raw class of a parameterized type.
     */
    public static Class getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            // Recurses on the raw type: List<String> gives List.class.
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        throw new IllegalArgumentException("Unsupported type : " + type);
    }
}
