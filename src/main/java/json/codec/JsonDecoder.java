/*
 * Turns JSON text into Java values with the first registered handler that accepts the target's raw
 * class and returns non-null. fromJson prepares the text, and decode walks the handlers in list
 * order, recursing through itself for nested values.
 */
package json.codec;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.alipay.a_2;
import org.json.alipay.b_2;

import reflect.TypeUtils;

public abstract class JsonDecoder {

	public static List decoders = new ArrayList();

	static {
		// Order sets precedence: simple types pass through first, and SetCodec precedes
		// CollectionCodec so Sets take its path. BeanCodec accepts everything and comes last as
		// the fallback.
		decoders.add(new ObjectCodec());
		decoders.add(new EnumCodec());
		decoders.add(new DateCodec());
		decoders.add(new MapCodec());
		decoders.add(new SetCodec());
		decoders.add(new CollectionCodec());
		decoders.add(new ArrayCodec());
		decoders.add(new BeanCodec());
	}

	public static final Object decode(Object value, Type type) {
		// JSONObject.NULL decodes to null for any target type.
		if (value == JSONObject.NULL)
			return null;

		Iterator iter = decoders.iterator();

		while (iter.hasNext()) {
			DecodeHandler handler = (DecodeHandler) iter.next();

			if (handler.supports(TypeUtils.getRawClass(type))) {
				Object decodeResult = handler.decode(value, type);

				if (decodeResult != null)
					return decodeResult;
			}

		}

		// Reached when every handler that accepts the class returns null.
		return null;
	}

	public static final Object fromJson(String json, Type type) {
		if (json == null || json.length() == 0)
			return null;

		Object instance = null;

		json = json.trim();

		// Bracketed text goes to a_2 and braced text to b_2. Anything else is wrapped in brackets,
		// so a bare value like 42 is taken with a(0) from a one-element a_2.
		if (json.startsWith("[") && json.endsWith("]")) {
			instance = new a_2(json);
		} else if (json.startsWith("{") && json.endsWith("}")) {
			instance = new b_2(json);
		} else {
			instance = new a_2("[" + json + "]").a(0);
		}

		return decode(instance, type);
	}

}
