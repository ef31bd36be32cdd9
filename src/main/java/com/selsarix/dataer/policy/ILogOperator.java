/*
 * Marker interface with no methods; LogOperator implements it.
 */
package com.selsarix.dataer.policy;

public interface ILogOperator {
}
