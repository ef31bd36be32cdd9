/*
 * CrystalException subtype for persistence failures; every constructor forwards to the parent, and
 * the no-argument form passes reason code 0. REASON_CODE_PERSISTENCE_IN_USE is a named reason code
 * callers may pass in.
 */
package com.drarito.android.cpush.core;

public class CrystalPersistenceException extends CrystalException {
          public static final long serialVersionUID = 300L;

          public static final short REASON_CODE_PERSISTENCE_IN_USE = 32200;

          public CrystalPersistenceException() {
          super(0);
          }

          public CrystalPersistenceException(int reasonCode) {
          super(reasonCode);
          }

          public CrystalPersistenceException(int reasonCode, Throwable cause) {
          super(reasonCode, cause);
          }

          public CrystalPersistenceException(Throwable cause) {
          super(cause);
          }

}
