/*
 * Writes a DataRangeHolder through Java serialization and reads it back, checking that the
 * parameter, config, selected fields and and-joined split filters survive.
 */
package kd.fi.frm.algox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import kd.bos.orm.query.QFilter;
import kd.fi.frm.common.model.SelectedSourceEntity;
import kd.fi.frm.common.model.bizdata.BizDataParam;
import kd.fi.frm.common.model.bizdata.BizDataSourceConfig;

public class DataRangeHolderTest {

	@Test
	public void survivesJavaSerialization() throws Exception {
		QFilter filter = new QFilter("billno", "=", "B1").and(new QFilter("customer.number", "in", "bigdata[C1;10]"));
		DataRangeHolder holder = new DataRangeHolder(new BizDataParam("ar_bill"), new BizDataSourceConfig(),
				new SelectedSourceEntity(Arrays.asList("id", "billno")), Collections.singletonList(new QFilter[] {filter}));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes it before its bytes are read.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(holder);
		}
		DataRangeHolder copy = (DataRangeHolder) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
				.readObject();
		assertEquals("ar_bill", copy.getParam().getEntityKey());
		assertNotNull(copy.getCfg());
		assertEquals("id,billno", copy.getSourceEntity().getSelectString());
		// recombine()[1] is the filter joined by and(); its marker text is expected unchanged
		// after the round trip.
		assertEquals("bigdata[C1;10]", copy.getSplitFilters().get(0)[0].recombine()[1].getValue());
	}
}
