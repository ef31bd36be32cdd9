/*
 * Empty callback interface passed to IIr when toggling infrared learning.
 */
package veldatia.sal.hardware;

public interface InfraredLearnCallback {
}
