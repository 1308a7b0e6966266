/*
 * Encodes any Collection as a List of encoded elements and decodes an a_2 into a new collection of
 * the requested type. createCollection, shared with SetCodec, picks a concrete class by testing
 * which standard implementation the requested type can hold. If none fits, it instantiates the
 * requested class directly.
 */
package json.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a_2;

import reflect.TypeUtils;

public class CollectionCodec implements DecodeHandler, EncodeHandler
{
	public static Collection createCollection(Class clazz, Type type)
	{
		// Order matters. Set gets a HashSet; SortedSet skips HashSet and LinkedHashSet and gets a
		// TreeSet; List gets an ArrayList.
		if (clazz == AbstractCollection.class || clazz == Collection.class)
		{
			return new ArrayList();
		}

		if (clazz.isAssignableFrom(HashSet.class))
		{
			return new HashSet();
		}

		if (clazz.isAssignableFrom(LinkedHashSet.class))
		{
			return new LinkedHashSet();
		}

		if (clazz.isAssignableFrom(TreeSet.class))
		{
			return new TreeSet();
		}

		if (clazz.isAssignableFrom(ArrayList.class))
		{
			return new ArrayList();
		}

		if (clazz.isAssignableFrom(EnumSet.class))
		{
			Type itemType;
			if (type instanceof ParameterizedType)
			{
				itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
			}
			else
			{
				itemType = Object.class;
			}

			// EnumSet has no public constructor, so an empty set is built from the element type
			// argument.
			return EnumSet.noneOf((Class) itemType);
		}

		Collection list;

		try
		{
			// Reached by concrete classes such as LinkedList, which need a public no-arg
			// constructor. An interface with no match above, such as Queue, fails here with
			// IllegalArgumentException.
			list = (Collection) clazz.newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("create instane error, class " + clazz.getName());
		}

		return list;
	}

	@Override
	public Object encode(Object object)
	{
		Collection collection = (Collection) object;

		List dest = new ArrayList();

		for (Object obj : collection)
		{
			Object value = JsonEncoder.encodeValue(obj);
			dest.add(value);
		}

		return dest;
	}

	@Override
	public Object decode(Object value, Type type)
	{
		if (!value.getClass().equals(a_2.class))
		{
			return null;
		}

		Class clazz = TypeUtils.getRawClass(type);

		a_2 array = (a_2) value;

		Collection collection = createCollection(clazz, type);

		Type itemType;
		// Raw types are rejected here. SetCodec runs earlier in JsonDecoder, so raw Set types
		// succeed there and never reach this check.
		if (type instanceof ParameterizedType)
		{
			itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		else
		{
			throw new IllegalArgumentException("Does not support the implement for generics.");
		}

		// Each element is decoded to the type argument; for example, List<Date> decodes every
		// entry through DateCodec.
		for (int i = 0; i < array.a(); i++)
		{
			Object o = JsonDecoder.decode(array.a(i), itemType);
			collection.add(o);
		}

		return collection;
	}

	@Override
	public boolean supports(Class clazz)
	{
		return Collection.class.isAssignableFrom(clazz);
	}
}
