/*
 * Decodes an a_2 into a Set of the requested type. Unlike CollectionCodec, it accepts raw Set
 * types and decodes their elements as Object.
 */
package json.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Set;

import org.json.alipay.a_2;

import reflect.TypeUtils;

public class SetCodec implements DecodeHandler
{
	public SetCodec()
	{

	}

	@Override
	public boolean supports(Class clazz)
	{
		return Set.class.isAssignableFrom(clazz);
	}

	@Override
	public Object decode(Object value, Type type)
	{
		// A non-a_2 value returns null so JsonDecoder can try later handlers.
		if (!value.getClass().equals(a_2.class))
		{
			return null;
		}

		a_2 array = (a_2) value;

		// createCollection gives a HashSet for Set and a TreeSet for SortedSet, and instantiates a
		// concrete set class directly.
		Collection collection = CollectionCodec.createCollection(TypeUtils.getRawClass(type), type);

		Type itemType;
		if (type instanceof ParameterizedType)
		{
			itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		else
		{
			itemType = Object.class;
		}

		for (int i = 0; i < array.a(); i++)
		{
			Object o = JsonDecoder.decode(array.a(i), itemType);
			collection.add(o);
		}

		return collection;
	}
}
