package com.letv.core.utils;

import java.util.Locale;

public class LanguageCodeUtil {

    /**
     * The system language as the servers take it: language and country, lower case, joined by
     * "_" (for example "zh_cn"); the language alone when no country is set.
     */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.US);
        String country = locale.getCountry().toLowerCase(Locale.US);
        return country.length() == 0 ? language : language + "_" + country;
    }
}
