package com.letv.core.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Utils {

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns a copy of the array in random order (null stays null), so that callers looping over
     * a list of addresses do not all start with the first one.
     */
    public static String[] getRandomStringArray(String[] array) {
        if (array == null) {
            return null;
        }
        List<String> list = Arrays.asList(array.clone());
        Collections.shuffle(list);
        return list.toArray(new String[0]);
    }
}
