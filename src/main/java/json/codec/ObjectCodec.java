/*
 * Passes simple-type values through unchanged. It is first in both codec lists, so those types
 * never reach BeanCodec.
 */
package json.codec;

import java.lang.reflect.Type;

import reflect.TypeUtils;

public class ObjectCodec implements DecodeHandler, EncodeHandler {

	public ObjectCodec() {

	}

	@Override
	public boolean supports(Class clazz) {
		return TypeUtils.isSimpleType(clazz);
	}

	@Override
	public Object decode(Object value, Type type) {
		return value;
	}

	@Override
	public Object encode(Object object) {
		return object;
	}
}
