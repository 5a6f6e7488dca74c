/*
 * Tests BigFilter's reading of "bigdata[ids;pageSize]" values against DataInputFactoryTest.BILL,
 * whose class initializer registers the entity. getNormalQFilter flattens and-joined filters and
 * replaces markers in place. getBatchQFilter yields the page size and the trimmed ids. When
 * several filters are marked, the last one's path is kept.
 */
package kd.fi.frm.algox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import kd.bos.algo.input.OrmInput;
import kd.bos.orm.query.QFilter;

public class BigFilterTest {

	@Test
	public void normalQFilterStripsTheMarkerInPlaceAndKeepsTheOrder() {
		QFilter first = new QFilter("billno", "=", "B1");
		QFilter in = new QFilter("entry.basedata.number", "in", "bigdata[M1, M2;100]");
		QFilter eq = new QFilter("customer.number", "=", "bigdata[C1;100]");
		QFilter[] result = BigFilter.getNormalQFilter(new QFilter[] {first.and(in), eq});
		// QFilter does not override equals, so this passes only if the very same instances come
		// back, in flattened order.
		assertArrayEquals(new QFilter[] {first, in, eq}, result);
		assertEquals("B1", first.getValue());
		assertEquals(new HashSet<>(Arrays.asList("M1", "M2")), in.getValue());
		// A single id in an "=" filter becomes the plain string, not a set.
		assertEquals("C1", eq.getValue());
	}

	@Test
	public void pageSizeComesFromTheMarker() {
		assertEquals(499, batch("bigdata[1,2]").getPageSize());
		// An empty number after ';' falls back to the same default as no ';'.
		assertEquals(499, batch("bigdata[1,2;]").getPageSize());
		assertEquals(200, batch("bigdata[1,2;200]").getPageSize());
	}

	@Test(expected = NumberFormatException.class)
	public void aNonNumericPageSizeThrows() {
		batch("bigdata[1,2;many]");
	}

	@Test
	public void theMarkedIdsComeBackTrimmed() {
		assertEquals(Arrays.asList("1", "2", "3"), batch("bigdata[1, 2,3]").getBigIdList());
	}

	@Test
	public void aTwoLevelEntryPathKeepsItsDots() {
		QFilter marked = new QFilter("entryentity.subentryentity.material.number", "in", "bigdata[M1]");
		OrmInput input = (OrmInput) DataInputFactoryTest.factory(Collections.singletonList(new QFilter[] {marked}))
				.createQueryBizDataInput()[0];
		// The marked property minus its last segment becomes the selected column, dots kept,
		// aliased ori_ai_bigfield.
		assertEquals("entryentity.subentryentity.material ori_ai_bigfield,id,billno,amount", input.getSelectFields());
	}

	@Test
	public void twoMarkedFiltersKeepOnlyTheLastPath() {
		QFilter[] filters = {new QFilter("customer.number", "in", "bigdata[C1]"),
				new QFilter("entry.basedata.number", "in", "bigdata[M1]")};
		assertEquals("entry.basedata",
				BigFilter.getBatchQFilter(DataInputFactoryTest.BILL, filters).getBigProp().toString());
		assertEquals("entry.basedata",
				BigFilter.getBigDataQFilter(DataInputFactoryTest.BILL, filters).getBigProp().toString());
	}

	private static BigFilter batch(String value) {
		return BigFilter.getBatchQFilter(DataInputFactoryTest.BILL,
				new QFilter[] {new QFilter("customer.number", "in", value)});
	}
}
