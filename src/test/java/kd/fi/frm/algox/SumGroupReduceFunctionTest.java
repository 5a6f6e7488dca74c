/*
 * Reduces one group of three rows, summing amount and tax with null as zero, and expects a single
 * output row.
 */
package kd.fi.frm.algox;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.algox.RowX;

public class SumGroupReduceFunctionTest {

	@Test
	public void sumsTheAmountsOfAGroupCountingNullAsZero() {
		RowMeta meta = new RowMeta(new Field[] {new Field("id"), new Field("billno"), new Field("amount"),
				new Field("tax")});
		SumGroupReduceFunction function = new SumGroupReduceFunction(meta,
				new HashSet<>(Arrays.asList("amount", "tax")));
		function.setSourceRowMeta(meta);
		List<RowX> collected = new ArrayList<>();
		function.reduce(Arrays.asList(new RowX(new Object[] {1L, "B1", new BigDecimal("10.5"), null}),
				new RowX(new Object[] {2L, "B2", null, new BigDecimal("2")}),
				new RowX(new Object[] {3L, "B3", new BigDecimal("4"), new BigDecimal("1")})), collected::add);
		assertEquals(1, collected.size());
		RowX row = collected.get(0);
		// The id comes out as 0L, while billno is taken from the first row.
		assertEquals(0L, row.get(0));
		assertEquals("B1", row.get(1));
		// 10.5 + 0 + 4 = 14.5, and BigDecimal equals also checks scale, which is 1 here.
		assertEquals(new BigDecimal("14.5"), row.get(2));
		// 0 + 2 + 1 = 3.
		assertEquals(new BigDecimal("3"), row.get(3));
	}
}
