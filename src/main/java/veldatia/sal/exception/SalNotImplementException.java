/*
 * Unchecked exception whose message names a method read from a fixed stack-trace depth.
 */
package veldatia.sal.exception;

public class SalNotImplementException extends RuntimeException {

    public SalNotImplementException() {
        super(Thread.currentThread().getStackTrace()[3].getMethodName() + " cause SalNotImplementException！！");
    }
}
