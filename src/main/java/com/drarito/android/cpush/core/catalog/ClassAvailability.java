/*
 * Reports whether a class can be loaded by name, turning ClassNotFoundException into false.
 */
package com.drarito.android.cpush.core.catalog;

public class ClassAvailability {

    public static boolean isAvailable(String classname) {
        try {
            Class.forName(classname);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
