// Stand-in for the kd.bos platform's entity property, with only the members this library calls.
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicProperty {

	private final String name;

	public DynamicProperty(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
