/*
 * Builds an ar_bill type with a customer basedata property, an entry with a basedata property and
 * an entry nested in an entry. It registers that type once, then checks the business data inputs
 * and basedata inputs the factory builds from split filters. BILL and factory() are shared with
 * BigFilterTest.
 */
package kd.fi.frm.algox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import kd.bos.algo.Input;
import kd.bos.algo.input.OrmInput;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.query.QFilter;
import kd.fi.frm.common.model.SelectedSourceEntity;
import kd.fi.frm.common.model.bizdata.BizDataParam;
import kd.fi.frm.common.model.bizdata.BizDataSourceConfig;

public class DataInputFactoryTest {

	static final String ENTITY = "ar_bill";
	/**
	 * Not a compile-time constant, so reading it from another class runs the static block below;
	 * reading ENTITY alone would not.
	 */
	static final MainEntityType BILL = new MainEntityType();

	static {
		DynamicObjectType subEntry = new DynamicObjectType().addProperty(new BasedataProp("material", "bd_material"));
		BILL.addProperty(new BasedataProp("customer", "bd_customer"))
				.addProperty(new EntryProp("entry",
						new DynamicObjectType().addProperty(new BasedataProp("basedata", "bd_material"))))
				.addProperty(new EntryProp("entryentity",
						new DynamicObjectType().addProperty(new EntryProp("subentryentity", subEntry))));
		// Registration happens at class initialization, so every factory built here finds ar_bill.
		EntityMetadataCache.register(ENTITY, BILL);
	}

	/**
	 * Every factory selects id, billno and amount, so expected select strings end with
	 * "id,billno,amount".
	 */
	static DataInputFactory factory(List<QFilter[]> splitFilters) {
		return new DataInputFactory(new DataRangeHolder(new BizDataParam(ENTITY), new BizDataSourceConfig(),
				new SelectedSourceEntity(Arrays.asList("id", "billno", "amount")), splitFilters));
	}

	@Test
	public void bizDataInputSelectsTheMarkedPathAndKeepsPlainSplits() {
		QFilter billno = new QFilter("billno", "=", "B1");
		QFilter marked = new QFilter("entry.basedata.number", "in", "bigdata[M1,M2;100]");
		QFilter plain = new QFilter("billno", "=", "B2");
		Input[] inputs = factory(Arrays.asList(new QFilter[] {billno, marked}, new QFilter[] {plain}))
				.createQueryBizDataInput();
		assertEquals(2, inputs.length);
		OrmInput big = (OrmInput) inputs[0];
		assertEquals(ENTITY, big.getEntityName());
		assertEquals("entry.basedata ori_ai_bigfield,id,billno,amount", big.getSelectFields());
		// The marked filter is left out of the query's filters and is expressed by the added
		// column instead.
		assertArrayEquals(new QFilter[] {billno}, big.getFilters());
		OrmInput normal = (OrmInput) inputs[1];
		assertEquals("id,billno,amount", normal.getSelectFields());
		// A split with no marked filter keeps its filters and plain select list.
		assertArrayEquals(new QFilter[] {plain}, normal.getFilters());
	}

	@Test
	public void noSplitsGiveNoInputs() {
		// A null list and an empty list of splits both give zero inputs.
		assertEquals(0, factory(null).createQueryBizDataInput().length);
		assertEquals(0, factory(Collections.<QFilter[]>emptyList()).createQueryBizDataInput().length);
	}

	@Test
	public void bigDataInputQueriesTheBasedataEntityOfEachMarkedSplit() {
		QFilter marked = new QFilter("entry.basedata.number", "in", "bigdata[M1, M2 ;100]");
		QFilter last = new QFilter("customer.number", "=", "bigdata[C1]");
		DataInputFactory factory = factory(Arrays.asList(new QFilter[] {marked},
				new QFilter[] {new QFilter("billno", "=", "B2")}, new QFilter[] {last}));
		Input[] inputs = factory.createQueryBigDataInput();
		// Three splits with one unmarked give two inputs, in split order.
		assertEquals(2, inputs.length);
		OrmInput material = (OrmInput) inputs[0];
		assertEquals("bd_material", material.getEntityName());
		assertEquals("id ori_ai_bigfield", material.getSelectFields());
		QFilter number = material.getFilters()[0];
		assertEquals("number", number.getProperty());
		assertEquals("in", number.getCP());
		// " M2 " is trimmed before going into the set.
		assertEquals(new HashSet<>(Arrays.asList("M1", "M2")), number.getValue());
		assertEquals("bd_customer", ((OrmInput) inputs[1]).getEntityName());
		// After building, the factory reports the last marked split's filter, so its entity is
		// bd_customer.
		assertEquals("bd_customer", factory.getBigFilter().getEntity());
	}
}
