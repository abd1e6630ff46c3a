package com.ralvaria.utils;

import java.util.Collection;
import java.util.Map;

public class UntilEmpty {

    /**
     * True for null, an empty text, collection or map; any other object counts as present.
     */
    public static boolean isNullorEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }
}
