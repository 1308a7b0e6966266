/*
 * Converts between JSON objects of class b_2 and Java maps; supports accepts every Map type.
 * decode picks a concrete map from the target's raw class, then decodes each value recursively
 * through JsonDecoder. encode copies the entries into a TreeMap keyed by their string form,
 * encoding each value through JsonEncoder.
 */
package json.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b_2;

import reflect.TypeUtils;

public class MapCodec implements DecodeHandler, EncodeHandler {

	@Override
	public boolean supports(Class clazz) {
		return Map.class.isAssignableFrom(clazz);
	}

	@Override
	public Object decode(Object value, Type type) {
		// The class must match exactly, so any other class, a subclass of b_2 included, gives null
		// rather than an error; a null value throws NullPointerException.
		if (!value.getClass().equals(b_2.class))
			return null;

		b_2 object = (b_2) value;

		Class clazz = TypeUtils.getRawClass(type);

		Map map;
		// The checks run from the target type to the implementation. A target of Map or HashMap
		// gets a HashMap, and a SortedMap or TreeMap gets a TreeMap.
		if (clazz.isAssignableFrom(HashMap.class)) {
			map = new HashMap();
		} else if (clazz.isAssignableFrom(TreeMap.class)) {
			map = new TreeMap();
		} else {
			try {
				// Any other target needs a public no-argument constructor. An interface such as
				// ConcurrentMap fails here and surfaces as IllegalArgumentException.
				map = (Map) clazz.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("create instane error, class " + clazz.getName());
			}
		}

		// Keys stay strings; values take the map's second type argument.
		Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;

		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, JsonDecoder.decode(object.a(key), valueType));
		}

		return map;
	}

	@Override
	public Object encode(Object object) {
		// The TreeMap sorts the output by each key's String.valueOf text, so a key 1 and a key "1"
		// collide and the later entry wins; a null key becomes "null".
		Map map = new TreeMap();

		for (Object item : ((Map) object).entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			map.put(String.valueOf(entry.getKey()), JsonEncoder.encodeValue(entry.getValue()));
		}

		return map;
	}
}
