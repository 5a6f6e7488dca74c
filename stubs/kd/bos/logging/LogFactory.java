// Stand-in for the kd.bos platform class of the same name, with only the members this library calls.
package kd.bos.logging;

public class LogFactory {

	public static Log getLog(Class<?> type) {
		return new Log() {
		};
	}
}
