/*
 * Collapses each group of algo rows into one row whose listed sum fields hold totals and whose
 * other fields come from the group's first row. reduce seeds the output from the first row and
 * adds each later row through addRowValue, using field positions from resultMeta.
 */
package kd.fi.frm.algox;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Set;

import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.algox.Collector;
import kd.bos.algox.GroupReduceFunction;
import kd.bos.algox.RowX;

public class SumGroupReduceFunction extends GroupReduceFunction {

	private static final long serialVersionUID = -123814144988948840L;
	private final RowMeta resultMeta;
	private final Set<String> sumFields;

	public SumGroupReduceFunction(RowMeta outMetadata,Set<String> sumFields) {
		this.resultMeta = outMetadata;
		this.sumFields = sumFields;
	}

	public RowMeta getResultRowMeta() {
		return this.resultMeta;
	}

	public void setSourceRowMeta(RowMeta sourceRowMeta) {
		this.sourceRowMeta = resultMeta;
	}


	@Override
	public void reduce(Iterable<RowX> rows, Collector collector) {
		Iterator<RowX> iterator = rows.iterator();
		RowX row = null;
		while (iterator.hasNext()) {
			RowX srcRow = iterator.next();
			if (row == null) {
				// The first row seeds the result, with values copied by position and id forced to
				// 0L; its sum fields therefore already count toward the total.
				row = createEmptyRow(srcRow, resultMeta);
			} else {
				for (String amountField : sumFields) {
					addRowValue(row, srcRow, amountField);
				}
			}
		}
		collector.collect(row);
	}

	private RowX createEmptyRow(RowX row, RowMeta rowMeta) {
		Field[] fields = rowMeta.getFields();
		Object[] values = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			if ("id".equals(fields[i].getName())) {
				values[i] = 0L;
			} else {
				values[i] = row.get(i);
			}
		}

		return new RowX(values);
	}

	private void addRowValue(RowX row, RowX addRow, String field) {
		// Both rows are read at resultMeta positions, so source rows must share the result layout.
		// Nulls count as zero: 10, null and 5 across three rows give 15.
		BigDecimal oldValue = row.getBigDecimal(resultMeta.getFieldIndex(field));
		BigDecimal addValue = addRow.getBigDecimal(resultMeta.getFieldIndex(field));
		if (oldValue == null) {
			oldValue = BigDecimal.ZERO;
		}
		if (addValue == null) {
			addValue = BigDecimal.ZERO;
		}

		row.set(resultMeta.getFieldIndex(field), oldValue.add(addValue));
	}


}
