package kd.fi.frm.common.model.bizdata;

import java.io.Serializable;

/**
 * Parameters of a business data query: the key of the entity whose data is queried.
 */
public class BizDataParam implements Serializable {

	private final String entityKey;

	public BizDataParam(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getEntityKey() {
		return entityKey;
	}
}
