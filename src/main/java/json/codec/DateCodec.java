/*
 * Represents a Date as epoch milliseconds: encode returns getTime(), and decode expects a Long of
 * the same kind.
 */
package json.codec;

import java.lang.reflect.Type;
import java.util.Date;

public class DateCodec implements DecodeHandler, EncodeHandler {

	public DateCodec() {

	}

	@Override
	public boolean supports(Class clazz) {
		return Date.class.isAssignableFrom(clazz);
	}

	@Override
	public Object decode(Object value, Type type) {
		return new Date((Long) value);
	}

	@Override
	public Object encode(Object object) {
		return ((Date) object).getTime();
	}
}
