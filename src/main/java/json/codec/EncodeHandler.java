/*
 * Encoder contract; a null result from encode lets JsonEncoder try the next handler.
 */
package json.codec;

public interface EncodeHandler {
	public boolean supports(Class clazz);

	public Object encode(Object object);
}
