package com.selsarix.operate6_0.presenter;

/**
 * Tags presenter types; it declares nothing to implement.
 */
public interface PresenterMarker {
}
