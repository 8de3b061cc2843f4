package letv.plugin.framework.utils;

public final class StringUtils {

    private StringUtils() {}

    /**
     * True for null and for a string with nothing but whitespace.
     */
    public static boolean equalsNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
