/*
 * Encodes an enum as its constant name and decodes by name with Enum.valueOf, which throws for
 * unknown names.
 */
package json.codec;

import java.lang.reflect.Type;

public class EnumCodec implements DecodeHandler, EncodeHandler {

	public EnumCodec() {

	}

	@Override
	public boolean supports(Class clazz) {
		return Enum.class.isAssignableFrom(clazz);
	}

	@Override
	public Object decode(Object value, Type type) {
		return Enum.valueOf((Class) type, value.toString());
	}

	@Override
	public Object encode(Object object) {
		return ((Enum) object).name();
	}
}
