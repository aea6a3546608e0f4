/*
 * Reads the header object of a server reply, shows its message as a toast and returns true only
 * for code "200". Unparsable text or a missing header returns false without showing a toast.
 */
package com.zw.express.tool;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /** Shows the answer's header message; true when its code is "200". */
    public static boolean success(Context context, String response) {
        try {
            JSONObject header = new JSONObject(response).getJSONObject("header");
            UiUtil.show(context, header.optString("message"));
            return "200".equals(header.optString("code"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
