// Stand-in for the kd.bos AlgoX engine's data input.
package kd.bos.algo;

public interface Input {
}
