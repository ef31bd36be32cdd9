/*
 * Converts objects to and from bytes with Java object streams. Both methods catch every exception,
 * print its stack trace and return null.
 */
package com.selsarix.iptv.plugin.api.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {

	/**
	 * A null or corrupt byte array, or a serialized class that cannot be loaded, ends in the catch
	 * block and yields null.
	 */
	public static <T> T deserialize(byte[] bytes, Class<T> c) {
		T obj = null;
		try {
			ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
			ObjectInputStream oi = new ObjectInputStream(bi);

			obj = (T)oi.readObject();

			bi.close();
			oi.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static byte[] serialize(Object obj) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(obj);

			bytes = bo.toByteArray();

			bo.close();
			oo.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
