// Stand-in for the kd.bos AlgoX engine's row of values.
package kd.bos.algox;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Holds a row's values by position in the caller's own array, uncopied.
 */
public class RowX {

	private final Object[] values;

	public RowX(Object[] values) {
		this.values = values;
	}

	public Object get(int index) {
		return values[index];
	}

	public BigDecimal getBigDecimal(int index) {
		Object value = values[index];
		return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
	}

	public void set(int index, Object value) {
		values[index] = value;
	}

	@Override
	public String toString() {
		return Arrays.toString(values);
	}
}
