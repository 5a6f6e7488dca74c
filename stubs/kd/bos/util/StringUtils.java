// Stand-in for the kd.bos platform class of the same name, with only the members this library calls.
package kd.bos.util;

public class StringUtils {

	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
