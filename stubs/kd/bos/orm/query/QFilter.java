// Stand-in for the kd.bos platform's ORM filter: a property, a compare operator and a value, with the
// filters joined to it by and().
package kd.bos.orm.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QFilter implements Serializable {

	private final String property;
	private final String cp;
	private Object value;
	private final List<QFilter> nests = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(QFilter filter) {
		nests.add(filter);
		return this;
	}

	/**
	 * This filter followed by each filter joined to it.
	 */
	public QFilter[] recombine() {
		List<QFilter> filters = new ArrayList<>();
		filters.add(this);
		for (QFilter nest : nests) {
			for (QFilter f : nest.recombine()) {
				filters.add(f);
			}
		}
		return filters.toArray(new QFilter[0]);
	}

	public String getProperty() {
		return property;
	}

	public String getCP() {
		return cp;
	}

	public Object getValue() {
		return value;
	}

	public void __setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return property + " " + cp + " " + value;
	}
}
