/*
 * Pulls the "header" member out of a parsed JSON response and maps it onto a NetHeaderInfoEntity
 * with GsonTools.
 */
package com.lordeza.business;

import com.lordeza.domain.NetHeaderInfoEntity;
import com.zw.express.tool.GsonTools;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
    public static NetHeaderInfoEntity getNetHeadInfo(JSONObject result) {
        NetHeaderInfoEntity headInfo = null;
        try {
            JSONObject header = new JSONObject(result.get("header").toString());
            headInfo = GsonTools.getTargetClass(header.toString(), NetHeaderInfoEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null when "header" is missing or is not JSON object text, because both cases throw
        // JSONException.
        return headInfo;
    }
}
