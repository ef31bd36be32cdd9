/*
 * Checked exception with no message, unlike the unchecked SalNotImplementException.
 */
package veldatia.sal.exception;

public class SALNotSupportException extends Exception {
  public SALNotSupportException() {
  }
}
