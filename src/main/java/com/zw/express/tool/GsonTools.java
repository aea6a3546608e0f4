package com.zw.express.tool;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonTools {
    /** Parses json into cls; null when the text does not fit. */
    public static <T> T getTargetClass(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
