/*
 * Implements xk0 by returning the Constructor obtained from zk0.c, and adds a static hash-mixing
 * helper.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.joda.time.DateTime;

import yads.xk0;
import yads.zk0;

public final class ConstructorProvider implements xk0 {
	public static int combineHash(DateTime dateTime, int result, int hash) {
		// For example, a date hash of 5, result 2 and hash 31 gives (5 + 2) * 31 = 217, and int
		// overflow wraps.
		return (dateTime.hashCode() + result) * hash;
	}

	@Override
	public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		return zk0.c();
	}
}
