/*
 * Builds the metadata of an ar_bill entity and registers it, then hands two split filter groups
 * and three selected fields to a DataRangeHolder and a DataInputFactory, printing the query of
 * each input the factory builds. After that it sums one group of three rows with a
 * SumGroupReduceFunction over the amount field. Only the first split carries a "bigdata[...]"
 * marked filter, so only that split gets the extra column and a basedata query.
 */
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kd.bos.algo.Field;
import kd.bos.algo.Input;
import kd.bos.algo.RowMeta;
import kd.bos.algo.input.OrmInput;
import kd.bos.algox.RowX;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.query.QFilter;
import kd.fi.frm.algox.BigFilter;
import kd.fi.frm.algox.DataInputFactory;
import kd.fi.frm.algox.DataRangeHolder;
import kd.fi.frm.algox.SumGroupReduceFunction;
import kd.fi.frm.common.model.SelectedSourceEntity;
import kd.fi.frm.common.model.bizdata.BizDataParam;
import kd.fi.frm.common.model.bizdata.BizDataSourceConfig;

/**
 * The caller's part: registers an entity, builds the query inputs of two splits and sums one group of rows.
 */
public class Example {

	public static void main(String[] args) {
		MainEntityType bill = new MainEntityType();
		bill.addProperty(new BasedataProp("customer", "bd_customer"))
				.addProperty(new EntryProp("entry",
						new DynamicObjectType().addProperty(new BasedataProp("material", "bd_material"))));
		// Registered under the same key that BizDataParam names below; DataInputFactoryTest also
		// registers its type before it builds a factory.
		EntityMetadataCache.register("ar_bill", bill);

		// In the marked value, the ids before ';' are split on commas and trimmed, here M001, M002
		// and M003, and the number after it is the page size, here 2. BigFilterTest expects 499
		// when the number is missing or empty.
		List<QFilter[]> splits = Arrays.asList(
				new QFilter[] {new QFilter("billno", "like", "AR%"),
						new QFilter("entry.material.number", "in", "bigdata[M001, M002, M003;2]")},
				new QFilter[] {new QFilter("customer.number", "=", "C001")});
		DataRangeHolder holder = new DataRangeHolder(new BizDataParam("ar_bill"), new BizDataSourceConfig(),
				new SelectedSourceEntity(Arrays.asList("id", "billno", "amount")), splits);
		DataInputFactory factory = new DataInputFactory(holder);
		// By DataInputFactoryTest, the first split should select "entry.material
		// ori_ai_bigfield,id,billno,amount" filtered only by billno like AR%, and the second
		// should select "id,billno,amount" where customer.number = C001.
		print("business data input", factory.createQueryBizDataInput());
		// One input per marked split: here bd_material, selecting "id ori_ai_bigfield" where
		// number is in the set of the three ids.
		print("basedata input", factory.createQueryBigDataInput());
		// getNormalQFilter flattens and-joined filters and rewrites marked values in place into
		// their id sets, so it runs after both inputs are built.
		System.out.println("normal filters: " + Arrays.toString(BigFilter.getNormalQFilter(splits.get(0))));

		RowMeta meta = new RowMeta(new Field[] {new Field("id"), new Field("billno"), new Field("amount")});
		SumGroupReduceFunction sum = new SumGroupReduceFunction(meta, new HashSet<>(Arrays.asList("amount")));
		// Both callers set the source row meta before reduce, which keeps it in the base class's
		// sourceRowMeta.
		sum.setSourceRowMeta(meta);
		// As in SumGroupReduceFunctionTest, null counts as zero: 100.50 + 0 + 20 prints amount
		// 120.50, billno AR001 from the first row and id 0.
		sum.reduce(Arrays.asList(new RowX(new Object[] {1L, "AR001", new BigDecimal("100.50")}),
				new RowX(new Object[] {2L, "AR001", null}),
				new RowX(new Object[] {3L, "AR001", new BigDecimal("20")})),
				row -> System.out.println("summed row: " + row));
	}

	private static void print(String title, Input[] inputs) {
		for (Input input : inputs) {
			// The cast throws ClassCastException for any input that is not an OrmInput.
			OrmInput orm = (OrmInput) input;
			System.out.println(title + ": " + orm.getEntityName() + " select " + orm.getSelectFields() + " where "
					+ Arrays.toString(orm.getFilters()));
		}
	}
}
