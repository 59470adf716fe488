/*
 * Throws an IllegalArgumentException with the given message, so a call never returns normally.
 */
package com.uu.uuzixun.lib.net.utils;

public class Exceptions {

	public static void illegalArgument(String msg) {
		throw new IllegalArgumentException(msg);
	}
}
