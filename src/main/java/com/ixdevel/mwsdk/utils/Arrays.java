package com.ixdevel.mwsdk.utils;

public class Arrays {

    /**
     * True when the array holds an element equal to the item.
     */
    public static <T> boolean contain(T[] array, T item) {
        for (T element : array) {
            if (element == null ? item == null : element.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
