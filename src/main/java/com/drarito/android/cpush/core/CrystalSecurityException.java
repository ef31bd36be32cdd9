/*
 * CrystalException subtype for security failures; constructors forward a reason code, a cause, or
 * both to the parent, and there is no no-argument form.
 */
package com.drarito.android.cpush.core;

public class CrystalSecurityException extends CrystalException {
          public static final long serialVersionUID = 300L;

          public CrystalSecurityException(int reasonCode) {
          super(reasonCode);
          }

          public  CrystalSecurityException(int reasonCode, Throwable cause) {
          super(reasonCode, cause);
          }

          public CrystalSecurityException(Throwable cause) {
          super(cause);
          }
}
