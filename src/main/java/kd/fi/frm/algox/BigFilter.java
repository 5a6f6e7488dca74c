/*
 * Detects query filters whose value carries a bigdata[...] marker and turns them into usable query
 * parts. Each static entry point recombines every input QFilter and reads the marker text between
 * the prefix and the first ']' as comma-separated ids, with an optional ';' page size.
 * getBigFilter then resolves the filter's dotted property path through entity metadata.
 * getBatchQFilter keeps the ids and the unmarked filters, getBigDataQFilter rebuilds the marked
 * filter against the basedata entity, and getNormalQFilter rewrites marker values in place.
 */
package kd.fi.frm.algox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.query.QFilter;
import kd.bos.util.StringUtils;

public class BigFilter {

	/**
	 * ORI_BIG_BASEDATA_FIELD holds the same name; DataInputFactory uses ORI_BIG_FIELD as the
	 * column name for the resolved big-data path.
	 */
	public static final String ORI_BIG_FIELD = "ori_ai_bigfield";
	public static final String ORI_BIG_BASEDATA_FIELD = ORI_BIG_FIELD;
	public static final String BIG_DATA_PREFIX = "bigdata[";
	private String entity;
	/**
	 * Position in the dotted property path just past the resolved entry and basedata segments;
	 * getBigDataQFilter builds the remaining path from here.
	 */
	private final int index;
	private int pageSize;
	private final DynamicProperty property;
	/**
	 * The static builders fill these after construction: getBatchQFilter sets all four, while
	 * getBigDataQFilter sets only newQFilters, so there the others stay null or zero.
	 */
	private List<Object> bigIdList;
	private final StringBuilder bigProp;
	private String bigQCP;
	private Set<QFilter> newQFilters;

	public BigFilter(String entity, DynamicProperty property, int index, StringBuilder bigProp) {
		this.entity = entity;
		this.property = property;
		this.index = index;
		this.bigProp = bigProp;
	}

	/**
	 * 获取大数据过滤器
	 */
	protected static BigFilter getBatchQFilter(MainEntityType mainEntityType, QFilter[] qFilters) {
		List<Object> bigIdList = null;
		Set<QFilter> newQFilters = new HashSet<>(qFilters.length);
		StringBuilder bigProp = new StringBuilder();
		String bigQCP = null;
		// Used when the marker has no ';size' part.
		int pageSize = 499;
		Object filterVal = null;
		BigFilter bigFilter = null;
		for (QFilter f : qFilters) {
			final QFilter[] recombinedFilters = f.recombine();
			for (QFilter ff : recombinedFilters) {
				filterVal = ff.getValue();
				// Only values whose text contains the bigdata[ prefix are parsed; every other
				// recombined filter goes unchanged into newQFilters.
				if (filterVal != null && filterVal.toString().indexOf(BIG_DATA_PREFIX) > -1) {
					String filterValue = filterVal.toString();
					int begin = filterValue.indexOf(BIG_DATA_PREFIX);
					int end = filterValue.indexOf("]");
					// For example "bigdata[a, b,c;200]" gives "a, b,c;200", which splits into the
					// ids a, b and c (trimmed) and a page size of 200.
					String value = filterValue.substring(begin + BIG_DATA_PREFIX.length(), end);
					String[] newFilterValue = value.split(";");
					if (newFilterValue.length == 2 && StringUtils.isNotEmpty(newFilterValue[1])) {
						// A size that is not an integer makes parseInt throw
						// NumberFormatException.
						pageSize = Integer.parseInt(newFilterValue[1]);
					}
					value = newFilterValue[0];
					String[] values = value.split(",");
					bigIdList = new ArrayList<>(values.length);
					for (String v : values) {
						bigIdList.add(v.trim());
					}
					// key为实体字段，标准的业务字段
					String prop = ff.getProperty();
					bigQCP = ff.getCP();
					String[] props = prop.split("\\.");
					DynamicProperty property = mainEntityType.getProperty(props[0]);
					int index = 0;
					// bigProp is shared across matches, so it is cleared before each resolution;
					// if several filters carry the marker, the last one decides ids, page size,
					// operator and path.
					bigProp.setLength(0);
					bigFilter = getBigFilter(property, bigProp, props, index);
				}else {
					newQFilters.add(ff);
				}
			}
		}
		// With no marker, null is returned and DataInputFactory queries with the split filters as
		// they are.
		if (bigFilter != null){
			bigFilter.bigIdList = bigIdList;
			bigFilter.pageSize = pageSize;
			bigFilter.bigQCP = bigQCP;
			bigFilter.newQFilters = newQFilters;
		}

		return bigFilter;
	}


	/**
	 * 获取大数据过滤器
	 */
	protected static BigFilter getBigDataQFilter(MainEntityType mainEntityType, QFilter[] qFilters) {
		Set<QFilter> newQFilters = new HashSet<>(qFilters.length);
		StringBuilder bigProp = new StringBuilder();
		String bigQCP = null;
		Object filterVal = null;
		BigFilter bigFilter = null;
		for (QFilter f : qFilters) {
			final QFilter[] recombinedFilters = f.recombine();
			for (QFilter ff : recombinedFilters) {
				filterVal = ff.getValue();
				if (filterVal != null && filterVal.toString().indexOf(BIG_DATA_PREFIX) > -1) {
					String filterValue = filterVal.toString();
					int begin = filterValue.indexOf(BIG_DATA_PREFIX);
					int end = filterValue.indexOf("]");
					String value = filterValue.substring(begin + BIG_DATA_PREFIX.length(), end);
					String[] newFilterValue = value.split(";");
					value = newFilterValue[0];
					// key为实体字段，标准的业务字段
					String prop = ff.getProperty();
					bigQCP = ff.getCP();
					String[] props = prop.split("\\.");
					DynamicProperty property = mainEntityType.getProperty(props[0]);
					int index = 0;
					bigProp.setLength(0);
					bigFilter = getBigFilter(property, bigProp, props, index);
					// Segments from index onward form the path relative to the basedata entity;
					// for example "material.number", resolved to index 1, becomes "number".
					index = bigFilter.getIndex();
					StringBuilder newProp = new StringBuilder();
					for (int j = index; j < props.length; j++) {
						if (j > index) {
							newProp.append(".");
						}
						newProp.append(props[j]);
					}
					Object newValue = null;
					// Only "in" and "not in" get a set of trimmed ids; other operators keep the
					// raw id text, commas included.
					if ("in".equals(bigQCP) || "not in".equals(bigQCP)) {
						String[] values = value.split(",");
						Set<String> tempVal = new HashSet<>(values.length);
						for (String v : values) {
							tempVal.add(v.trim());
						}
						newValue = tempVal;
					}else {
						newValue = value;
					}
					// Only rebuilt filters go into newQFilters here. The break ends this
					// recombined group, but later input filters are still scanned.
					newQFilters.add(new QFilter(newProp.toString(), ff.getCP(), newValue));
					bigFilter.newQFilters = newQFilters;
					break;
				}
			}
		}
		return bigFilter;
	}

	/**
	 * Returns every recombined filter, with marker values replaced. For "in" or "not in",
	 * "bigdata[1, 2;300]" becomes the set {"1","2"}, and the page size is dropped.
	 */
	public static QFilter[] getNormalQFilter(QFilter[] qFilters) {
		String bigQCP = null;
		Object filterVal = null;
		List<QFilter> newQFilter = new ArrayList<>(qFilters.length);
		for (QFilter f : qFilters) {
			final QFilter[] recombinedFilters = f.recombine();
			for (QFilter ff : recombinedFilters) {
				filterVal = ff.getValue();
				if (filterVal != null && filterVal.toString().indexOf(BIG_DATA_PREFIX) > -1) {
					String filterValue = filterVal.toString();
					int begin = filterValue.indexOf(BIG_DATA_PREFIX);
					int end = filterValue.indexOf("]");
					String value = filterValue.substring(begin + BIG_DATA_PREFIX.length(), end);
					String[] newFilterValue = value.split(";");
					value = newFilterValue[0];
					bigQCP = ff.getCP();
					Object newValue = null;
					if ("in".equals(bigQCP) || "not in".equals(bigQCP)) {
						String[] values = value.split(",");
						Set<String> tempVal = new HashSet<>(values.length);
						for (String v : values) {
							tempVal.add(v.trim());
						}
						newValue = tempVal;
					}else {
						newValue = value;
					}
					// The recombined filter's value is replaced directly rather than a new QFilter
					// being built.
					ff.__setValue(newValue);
				}
				newQFilter.add(ff);
			}
		}

		return newQFilter.toArray(new QFilter[0]);
	}

	/**
	 * Walks at most two entry levels and then one basedata level. For "entry.material.number",
	 * where entry is an entry and material is basedata, bigProp becomes "entry.material" and index
	 * ends at 2.
	 */
	private static BigFilter getBigFilter(DynamicProperty property, StringBuilder bigProp, String[] props,
										  int index) {
		String entity = null;
		// Each entry level moves index forward and swaps property for the child named by the next
		// segment; a path with too few segments throws ArrayIndexOutOfBoundsException.
		if (property instanceof EntryProp) {
			bigProp.append(property.getName());
			property = ((EntryProp) property).getDynamicCollectionItemPropertyType().getProperty(props[++index]);
		}
		if (property instanceof EntryProp) {
			bigProp.append(".").append(property.getName());
			property = ((EntryProp) property).getDynamicCollectionItemPropertyType().getProperty(props[++index]);
		}
		// A basedata property ends the prefix and its base entity id becomes the target entity; if
		// none is reached, entity stays null and index only counts entry levels.
		if (property instanceof BasedataProp) {
			if (bigProp.length() > 0) {
				bigProp.append(".");
			}
			bigProp.append(property.getName());
			++index;
			entity = ((BasedataProp) property).getBaseEntityId();
		}
		return new BigFilter(entity, property, index, bigProp);
	}


	public String getEntity() {
		return entity;
	}

	public int getIndex() {
		return index;
	}

	public DynamicProperty getProperty() {
		return property;
	}

	public StringBuilder getBigProp() {
		return bigProp;
	}

	public String getBigQCP() {
		return bigQCP;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<Object> getBigIdList() {
		return bigIdList;
	}

	public Set<QFilter> getNewQFilters() {
		return newQFilters;
	}
}
