// Stand-in for the kd.bos AlgoX engine's row metadata: the fields of a row in order.
package kd.bos.algo;

import java.io.Serializable;

public class RowMeta implements Serializable {

	private final Field[] fields;

	public RowMeta(Field[] fields) {
		this.fields = fields;
	}

	public Field[] getFields() {
		return fields;
	}

	public int getFieldIndex(String name) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(name)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No field " + name);
	}
}
