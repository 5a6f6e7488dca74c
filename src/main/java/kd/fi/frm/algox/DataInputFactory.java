/*
 * Builds algo OrmInput sources, one per split filter array held by DataRangeHolder, either over
 * the business entity or over the basedata entity that a bigdata[...] filter points at. Both
 * methods resolve the marker through BigFilter; createQueryBigDataInput also keeps the last result
 * for getBigFilter.
 */
package kd.fi.frm.algox;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.Input;
import kd.bos.algo.input.OrmInput;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;

public class DataInputFactory {

	private static final Log logger = LogFactory.getLog(DataInputFactory.class);
	private static final String ALGOKEY = "kd.fi.ai.reconciliation.algox.DataInputFactory";
	private final DataRangeHolder holder;
	/**
	 * Overwritten for each split by createQueryBigDataInput, so it reflects only the last split
	 * and is null if that split had no marker.
	 */
	private BigFilter bigFilter = null;

	public DataInputFactory(DataRangeHolder holder) {
		this.holder = holder;
	}

	public Input[] createQueryBizDataInput() {
		ArrayList<Input> inputList = new ArrayList<>();
		MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(holder.getParam().getEntityKey());
		List<QFilter[]> splitFilters = holder.getSplitFilters();
		if (splitFilters != null && splitFilters.size() > 0) {
			for (QFilter[] splitFilter : splitFilters) {
				BigFilter bigFilter = BigFilter.getBatchQFilter(mainEntityType, splitFilter);
				OrmInput input;
				// The marked filter is left out and the path prefix becomes an extra column named
				// ORI_BIG_FIELD, e.g. "entry.material ori_ai_bigfield,<select string>". Appending
				// changes the BigFilter's own StringBuilder.
				if (bigFilter != null) {
					// 存在大数据列过滤
					String selectors;
					// 将原始的大数据过滤字段增加到返回列
					selectors = bigFilter.getBigProp().length() > 0 ?
							bigFilter.getBigProp()
									.append(" ")
									.append(BigFilter.ORI_BIG_FIELD)
									.append(",")
									.append(holder.getSourceEntity().getSelectString())
									.toString() : holder.getSourceEntity().getSelectString();
					input = new OrmInput(ALGOKEY, holder.getParam().getEntityKey(), selectors,
							bigFilter.getNewQFilters().toArray(new QFilter[0]));
				} else {
					input = new OrmInput(ALGOKEY, holder.getParam().getEntityKey(),
							holder.getSourceEntity().getSelectString(), splitFilter);
				}
				inputList.add(input);
			}
		}
		return inputList.toArray(new Input[inputList.size()]);
	}


	public Input[] createQueryBigDataInput() {
		ArrayList<Input> inputList = new ArrayList<>();
		MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(holder.getParam().getEntityKey());
		List<QFilter[]> splitFilters = holder.getSplitFilters();
		if (splitFilters != null && splitFilters.size() > 0) {
			for (QFilter[] splitFilter : splitFilters) {
				bigFilter = BigFilter.getBigDataQFilter(mainEntityType, splitFilter);
				// Splits without a marker add no input here, so the result may be shorter than the
				// split list. Each query reads id under ORI_BIG_FIELD, the same name the business
				// query gives its path column.
				if (bigFilter != null) {
					// 存在大数据列过滤
					OrmInput input = new OrmInput(ALGOKEY, bigFilter.getEntity(), "id " + BigFilter.ORI_BIG_FIELD,
							bigFilter.getNewQFilters().toArray(new QFilter[0]));
					inputList.add(input);
				}
			}
		}
		return inputList.toArray(new Input[inputList.size()]);
	}

	public BigFilter getBigFilter() {
		return bigFilter;
	}
}
