// Stand-in for the MobTech SMS SDK: its country list only (id -> name and calling code); it sends no SMS.
package cn.smssdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class SMSSDK {
    private static final Map<String, String[]> COUNTRIES = new LinkedHashMap<>();

    static {
        COUNTRIES.put("42", new String[]{"中国", "86"});
        COUNTRIES.put("43", new String[]{"中国香港", "852"});
        COUNTRIES.put("44", new String[]{"中国澳门", "853"});
        COUNTRIES.put("45", new String[]{"中国台湾", "886"});
        COUNTRIES.put("1", new String[]{"United States", "1"});
        COUNTRIES.put("2", new String[]{"United Kingdom", "44"});
        COUNTRIES.put("3", new String[]{"Deutschland", "49"});
        COUNTRIES.put("4", new String[]{"France", "33"});
        COUNTRIES.put("5", new String[]{"日本", "81"});
    }

    /** The ids of all countries, in list order. */
    public static String[] getCountryIds() {
        return COUNTRIES.keySet().toArray(new String[0]);
    }

    /** {name, calling code} of the country, or null for an unknown id. */
    public static String[] getCountry(String id) {
        return COUNTRIES.get(id);
    }
}
