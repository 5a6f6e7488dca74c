package kd.fi.frm.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The field keys selected from the source entity.
 */
public class SelectedSourceEntity implements Serializable {

	private final List<String> fieldKeys;

	public SelectedSourceEntity(List<String> fieldKeys) {
		this.fieldKeys = new ArrayList<>(fieldKeys);
	}

	/**
	 * The select list of the query, e.g. fields id, billno, amount give "id,billno,amount".
	 */
	public String getSelectString() {
		return String.join(",", fieldKeys);
	}
}
