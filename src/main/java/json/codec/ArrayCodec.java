/*
 * Converts between Java arrays and element lists, recursing on each element through JsonDecoder
 * and JsonEncoder.
 */
package json.codec;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;

public class ArrayCodec implements DecodeHandler, EncodeHandler {

	public ArrayCodec() {

	}

	@Override
	public boolean supports(Class clazz) {
		return clazz.isArray();
	}

	@Override
	public Object decode(Object value, Type type) {
		// Any value that is not an a_2 returns null, so JsonDecoder moves on to the next handler.
		if (!value.getClass().equals(a_2.class))
			return null;

		a_2 array = (a_2) value;

		Class componentType;

		// Only plain array classes are handled, so the component type is read directly from the
		// Class.
		if (type instanceof GenericArrayType)
			throw new IllegalArgumentException("Does not support generic array!");
		else
			componentType = ((Class) type).getComponentType();

		int length = array.a();

		// Each element is decoded to the component type and set by index; Array.set unboxes values
		// into primitive arrays such as int[].
		Object arrayInstance = java.lang.reflect.Array.newInstance(componentType, length);

		for (int i = 0; i < length; i++) {
			Object o = JsonDecoder.decode(array.a(i), componentType);
			java.lang.reflect.Array.set(arrayInstance, i, o);
		}

		return arrayInstance;
	}

	@Override
	public Object encode(Object value) {
		// Array.get boxes primitive elements, so int[] and Object[] share this loop; the result is
		// always a List.
		int length = java.lang.reflect.Array.getLength(value);

		List arrayList = new ArrayList();

		for (int i = 0; i < length; i++) {
			arrayList.add(JsonEncoder.encodeValue(java.lang.reflect.Array.get(value, i)));
		}

		return arrayList;
	}
}
