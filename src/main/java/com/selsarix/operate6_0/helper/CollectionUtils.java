/*
 * Collection helpers: isEmpty treats null as empty, and newList returns a fresh typed ArrayList.
 */
package com.selsarix.operate6_0.helper;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    public static <E> ArrayList<E> newList(){
        return new ArrayList<E>();
    }
}
