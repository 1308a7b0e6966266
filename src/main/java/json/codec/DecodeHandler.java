/*
 * Decoder contract; a null result from decode lets JsonDecoder try the next handler.
 */
package json.codec;

import java.lang.reflect.Type;

public interface DecodeHandler {
	public boolean supports(Class clazz);

	public Object decode(Object value, Type target);
}
