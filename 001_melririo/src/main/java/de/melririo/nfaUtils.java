/*
 * Static helpers: map KeyInput constant names to their int codes and back by reflection, and grow
 * or shrink int and String arrays by one element, each returning a new array.
 */
package de.melririo;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.risingworld.api.utils.KeyInput;

public class nfaUtils {


	/* GIBT Typen umgewandelt aus String zu Feld: KeyInput.* als int wert */
	public static int getKeyInputValue(String key) {
		// -255 is returned for an unknown name, a non-int field or failed access; the name is
		// upper-cased first, so "key_b" finds KEY_B; a null key is not caught.
		int result =-255;
		try {
			Field f = KeyInput.class.getField(key.toUpperCase());
			Class<?> type = f.getType();

			if (type == int.class) {
				// The field is read without an instance, so only static fields give a value.
				result = f.getInt(null);
			}
		} catch (NoSuchFieldException
				| IllegalArgumentException
				| IllegalAccessException e) {
		}
		return result;
	}


	/* GIBT Typen umgewandelt aus Feld int wert: KeyInput.* im String*/
	public static String getKeyInputValue(int k) {
		// The empty string is returned when no int field matches.
		String result ="";
		for (Field f : KeyInput.class.getDeclaredFields()) {
			if(f.getType().toString().equals("int")) {
				try {
					// Returns the name of the first matching field found; if two constants share
					// the value, only one name comes back.
					if(f.getInt(k) == k) {
						result = f.getName();
						break;
					}
				} catch (IllegalArgumentException | IllegalAccessException e) {
				}
			}
		}
		return result;
	}  


	/**
	 * The caller must use the returned array; the one passed in keeps its length.
	 */
	public static int [] addElement(int[] a, int e) {
		a  = Arrays.copyOf(a, a.length + 1);
		a[a.length - 1] = e;
		return a;
	}

	public static int[] remElement(int[] a, int idx) {
		// Shifts the tail left over idx, then cuts the last slot: [5,6,7] with idx 1 becomes
		// [5,7,7], then [5,7]; the passed array is changed in place, and idx outside 0..length-1
		// throws.
		System.arraycopy(a, idx + 1, a, idx, a.length - 1 - idx);
		a = Arrays.copyOf(a, a.length - 1);
		return a;
	}

	public static String[] addElement(String[] a, String e) {
		a  = Arrays.copyOf(a, a.length + 1);
		a[a.length - 1] = e;
		return a;
	}

	public static String[] remElement(String[] a, int idx) {
		System.arraycopy(a, idx + 1, a, idx, a.length - 1 - idx);
		a = Arrays.copyOf(a, a.length - 1);
		return a;
	}
	
}
