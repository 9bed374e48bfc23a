/*
 * Keeps an append-only list of objects in a named SharedPreferences file. The whole list is
 * Java-serialized to Base64 text under one key. saveObject reads the current list through
 * getObject, appends, and rewrites everything, so each save costs a full decode and encode. Every
 * element must be Serializable for the write to succeed.
 */
package com.lormero.bpm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class SharedPreferencesObject {
	private final static  String SAVETAG="list";
	public static void saveObject(Object object, Context context,
			String shaPreName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				shaPreName, context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Any failure to read the list yields null here, and a fresh list is started. An
		// unreadable stored list is therefore replaced instead of extended.
		List<Object> list = getObject(context, shaPreName);
		if (list == null) {
			list = new ArrayList<Object>();
		}
		// Duplicates are kept, and this class offers no way to remove an entry.
		list.add(object);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// If any element is not Serializable, writeObject throws NotSerializableException, an
			// IOException.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(list);
			String strList = new String(
					Base64.encodeBase64(baos.toByteArray()));
			// Reached only after serialization succeeds. On an exception the previously stored
			// list is left unchanged.
			editor.putString(SAVETAG, strList);
			editor.commit();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static List<Object> getObject(Context context, String shaPreName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				shaPreName, context.MODE_PRIVATE);
		// A file that has never been saved to has no stored string, so the stream cannot be read
		// and the catch path returns null.
		String message = sharedPreferences.getString(SAVETAG,"");
		byte[] buffer = Base64.decodeBase64(message.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			List<Object>	list = (List<Object>) ois.readObject();
			ois.close();
			return list;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
