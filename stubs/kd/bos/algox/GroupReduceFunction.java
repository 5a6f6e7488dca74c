// Stand-in for the kd.bos AlgoX engine's base of a function that reduces the rows of one group.
package kd.bos.algox;

import java.io.Serializable;

import kd.bos.algo.RowMeta;

public abstract class GroupReduceFunction implements Serializable {

	protected RowMeta sourceRowMeta;

	public abstract void reduce(Iterable<RowX> rows, Collector collector);
}
