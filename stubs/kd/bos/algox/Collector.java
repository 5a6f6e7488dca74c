// Stand-in for the kd.bos AlgoX engine's collector of result rows.
package kd.bos.algox;

public interface Collector {

	void collect(RowX row);
}
