package kd.fi.frm.common.model.bizdata;

import java.io.Serializable;

/**
 * Configuration of a business data source, carried by DataRangeHolder.
 */
public class BizDataSourceConfig implements Serializable {
}
