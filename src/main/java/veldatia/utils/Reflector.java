/*
 * Holds a checked exception type that carries a message and, optionally, an underlying cause.
 */
package veldatia.utils;

public class Reflector {

  public static class ReflectedException extends Exception {
    
    public ReflectedException(String message) {
      super(message);
    }

    public ReflectedException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
