/*
 * Carries one data range's query parameters, source configuration, selected source entity and
 * split filter arrays; DataInputFactory reads the entity key, select string and splits from it. As
 * a Serializable object, it serializes these fields along with itself.
 */
package kd.fi.frm.algox;

import java.io.Serializable;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.fi.frm.common.model.SelectedSourceEntity;
import kd.fi.frm.common.model.bizdata.BizDataParam;
import kd.fi.frm.common.model.bizdata.BizDataSourceConfig;

public class DataRangeHolder implements Serializable {

    private final BizDataParam param;
    private final BizDataSourceConfig cfg;
    private final SelectedSourceEntity sourceEntity;
    /**
     * Each array is one split; DataInputFactory builds at most one input per array, and a null or
     * empty list yields no inputs.
     */
    private final List<QFilter[]> splitFilters;

    public DataRangeHolder(BizDataParam inputParam, BizDataSourceConfig cfg, SelectedSourceEntity sourceEntity, List<QFilter[]> splitFilters) {
        this.param = inputParam;
        this.cfg = cfg;
        this.sourceEntity = sourceEntity;
        this.splitFilters = splitFilters;
    }

    public BizDataParam getParam() {
        return param;
    }

    public BizDataSourceConfig getCfg() {
        return cfg;
    }

    public SelectedSourceEntity getSourceEntity() {
        return sourceEntity;
    }

    public List<QFilter[]> getSplitFilters() {
        return splitFilters;
    }
}
