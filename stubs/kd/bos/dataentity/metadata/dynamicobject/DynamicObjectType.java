// Stand-in for the kd.bos platform's entity type: the named properties of an entity or of an entry's rows.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.HashMap;
import java.util.Map;

public class DynamicObjectType {

	private final Map<String, DynamicProperty> properties = new HashMap<>();

	public DynamicObjectType addProperty(DynamicProperty property) {
		properties.put(property.getName(), property);
		return this;
	}

	public DynamicProperty getProperty(String name) {
		return properties.get(name);
	}
}
