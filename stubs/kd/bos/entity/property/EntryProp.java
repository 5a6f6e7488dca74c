// Stand-in for the kd.bos platform's entry property, whose rows have a type of their own.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {

	private final DynamicObjectType itemType;

	public EntryProp(String name, DynamicObjectType itemType) {
		super(name);
		this.itemType = itemType;
	}

	public DynamicObjectType getDynamicCollectionItemPropertyType() {
		return itemType;
	}
}
