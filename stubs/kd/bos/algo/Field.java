// Stand-in for the kd.bos AlgoX engine's field of a row.
package kd.bos.algo;

import java.io.Serializable;

public class Field implements Serializable {

	private final String name;

	public Field(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
