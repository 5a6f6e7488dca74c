// Stand-in for the kd.bos platform's log; this library only obtains one.
package kd.bos.logging;

public interface Log {
}
