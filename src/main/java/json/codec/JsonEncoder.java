/*
 * Turns Java values into JSON text in two steps. encodeValue reduces a value to simple values,
 * Lists and Maps using the first accepting handler, and toJson renders that result. Handlers
 * recurse back through encodeValue for elements and fields.
 */
package json.codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.alipay.a_2;
import org.json.alipay.b_2;

import reflect.TypeUtils;

public abstract class JsonEncoder {

	public static List encoders = new ArrayList();

	static {
		// SetCodec is absent because it only decodes, so sets are encoded by CollectionCodec as
		// Lists. BeanCodec accepts every class, so it must stay last.
		encoders.add(new ObjectCodec());
		encoders.add(new EnumCodec());
		encoders.add(new DateCodec());
		encoders.add(new MapCodec());
		encoders.add(new CollectionCodec());
		encoders.add(new ArrayCodec());
		encoders.add(new BeanCodec());
	}

	public static String toJson(Object object) {
		if (object == null)
			return null;

		Object encodeResult = encodeValue(object);

		// A simple result is passed as a string to b_2.d, a List becomes an a_2 and a Map a b_2,
		// each rendered with toString.
		if (TypeUtils.isSimpleType(encodeResult.getClass())) {
			return b_2.d(encodeResult.toString());
		} else if (Collection.class.isAssignableFrom(encodeResult.getClass())) {
			return new a_2((List) encodeResult).toString();
		} else if (Map.class.isAssignableFrom(encodeResult.getClass())) {
			return new b_2((Map) encodeResult).toString();
		}

		throw new IllegalArgumentException("Unsupported Class : " + encodeResult.getClass());
	}

	public static Object encodeValue(Object object) {
		// A null value encodes to null, so a null collection or array element stays null in the
		// resulting List.
		if (null != object) {
			Iterator iter = encoders.iterator();

			while (iter.hasNext()) {
				EncodeHandler handler = (EncodeHandler) iter.next();

				if (handler.supports(object.getClass())) {
					Object encodeResult = handler.encode(object);

					if (encodeResult != null)
						return encodeResult;
				}

			}

			throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
		} else {
			return null;
		}

	}

}
