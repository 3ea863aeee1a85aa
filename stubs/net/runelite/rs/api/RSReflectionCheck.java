// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface RSReflectionCheck {
	Field[] getFields();
	Method[] getMethods();
	byte[][][] getArgs();
}
