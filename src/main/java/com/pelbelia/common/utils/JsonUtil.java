/*
 * Converts between JSON text and Java objects. fastjson handles beans, lists and maps, and
 * org.json handles single-key lookups. Two further readers take a fastjson JSONObject and fall
 * back to a default value. Depending on the method, a failure is either thrown or swallowed.
 */
package com.pelbelia.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {

    public static <T> T getJsonToBean(String jsonData, Class<T> beanType) {
        if (jsonData == null) return null;
        // Only null input is screened here, as in getJsonToListMap; malformed text throws to the
        // caller.
        return JSON.parseObject(jsonData, beanType);
    }

    public static String getBeanToJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> getJsonToList(String jsonData, Class<T> beanType) {
        if (jsonData == null) {
            return null;
        }

        try {
            return JSON.parseArray(jsonData, beanType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null return means either null input or text that failed to parse as a list of
        // beanType.
        return null;
    }

    public static List<Map<String, Object>> getJsonToListMap(String jsonData) {
        if (jsonData == null) return null;
        return JSON.parseObject(jsonData, new TypeReference<List<Map<String, Object>>>() {
        });
    }


    public static String getString(String jsonData, String key) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            // Any failure, such as malformed text or a missing key, gives null. org.json also
            // coerces a non-string value, so {"n":5} with key "n" gives "5".
            return obj.getString(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static int getInt(String jsonData, String key) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            return obj.getInt(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 0 is also the result for a missing key or bad text, so it cannot be told apart from a
        // stored 0.
        return 0;
    }

    /**
     * defaultValue is returned for a null object, a missing key or a thrown exception: for
     * {"a":1}, key "b" and default 5, the result is 5.
     */
    public static int parseDefaultInt(com.alibaba.fastjson.JSONObject object, String key, int defaultValue) {
        int value = defaultValue;
        if (object == null) {
            return value;
        }
        try {
            // A key that is present with a null value yields 0 from getIntValue, not defaultValue:
            // {"a":null} with key "a" gives 0.
            if (object.containsKey(key)) value = object.getIntValue(key);
        } catch (Exception e) {
            L.e("---parseDefaultInt.e.getMessage()" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same rule as parseDefaultInt: a missing key gives defaultValue.
     */
    public static long parseDefaultLong(com.alibaba.fastjson.JSONObject object, String key, long defaultValue) {
        long value = defaultValue;
        if (object == null) {
            return value;
        }
        try {
            if (object.containsKey(key)) value = object.getLongValue(key);
        } catch (Exception e) {
            L.e("---parseDefaultLong.e.getMessage()" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }
}
