/*
 * Maps plain objects to and from field values by reflection, walking each class up to but not
 * including Object. Decoding creates the instance with its no-arg constructor and fills each
 * non-static field whose name b reports on the source. Encoding collects each non-static field
 * with a non-null value into a TreeMap, so keys come out sorted. Because supports accepts every
 * class, this codec must stay last in both codec lists.
 */
package json.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b_2;

public class BeanCodec implements DecodeHandler, EncodeHandler {

	/**
	 * Returns null for a null field, null object or null field value, which makes encode leave
	 * such fields out. Other values are encoded recursively through JsonEncoder.
	 */
	public static Object readField(Field field, Object object) {
		try {
			if (field == null || object == null)
				return null;

			if ("".equals(field.getName()))
				return null;

			boolean originalValue = field.isAccessible();

			field.setAccessible(true);

			Object value = field.get(object);

			if (value == null) {
				return null;
			}

			field.setAccessible(originalValue);

			return JsonEncoder.encodeValue(value);

		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	@Override
	public boolean supports(Class clazz) {
		return true;
	}

	@Override
	public Object decode(Object value, Type type) {
		try {
			if (!value.getClass().equals(b_2.class))
				return null;

			b_2 object = (b_2) value;

			Class clazz = (Class) type;

			// Needs an accessible no-argument constructor. A failure here, or while setting a
			// field, is rethrown unchanged.
			Object javaBean = clazz.newInstance();

			// Superclass fields are filled too; a name declared in both a subclass and its
			// superclass is set at each level.
			while (!clazz.equals(Object.class)) {
				Field[] fields = clazz.getDeclaredFields();

				if (fields != null && fields.length > 0) {

					for (Field field : fields) {
						String fieldName = field.getName();
						Type fieldType = field.getGenericType();

						if (object.b(fieldName) && !Modifier.isStatic(field.getModifiers())) {
							field.setAccessible(true);
							field.set(javaBean, JsonDecoder.decode(object.a(fieldName), fieldType));
						}
					}
				}

				clazz = clazz.getSuperclass();
			}

			return javaBean;
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	@Override
	public Object encode(Object object) {
		Map map = new TreeMap();

		Class clazz = object.getClass();

		while (true) {
			Field[] fields = clazz.getDeclaredFields();

			if (clazz.equals(Object.class)) {
				break;
			}

			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					if (Modifier.isStatic(field.getModifiers()))
						continue;
					Object obj = readField(field, object);
					if (obj != null) {
						map.put(field.getName(), obj);
					}
				}
			}

			clazz = clazz.getSuperclass();
		}

		return map;
	}

	/**
	 * Throws the caught Throwable as is. The cast to T is erased, so checked exceptions pass
	 * through without wrapping, and the return type only lets callers write throw rethrow(ex).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
		throw (T) ex;

	}

}
