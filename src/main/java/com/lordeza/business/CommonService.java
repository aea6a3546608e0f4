/*
 * Builds request bundles for an area list lookup and for a file upload, and hands each one to the
 * NetworkTool the caller passes in. Every bundle carries a url, an isDialog flag of false, and the
 * caller's success and failure codes under msgsucc and msgfail. The area lookup nests its form
 * value in a child bundle under param, while the uploads pass params and files straight to the
 * tool. Any exception is printed and not rethrown, so callers get no error back from these
 * methods.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.zw.express.tool.net.NetworkTool;

import java.io.File;
import java.util.Map;

public class CommonService {
    /**
     * The arguments list the failure code before the success code; swapping them would store
     * MSGTYPE_QB_FAIL under msgsucc. parent_id is the only form value sent.
     */
    public void GetAreaList(NetworkTool netTool, Handler mHandler,
                            String parent_id,
                          int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            String url = "";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("parent_id", parent_id);
            bundle.putBundle("param", param);
            netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * No param bundle is built here: params, files and file go directly to netTool.netFileRequest
     * together with the url and code bundle.
     */
    public void netFileRequest(NetworkTool netTool, Handler handler, Map<String, String> params,
                               Map<String, File> files, File file, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://203.0.113.10/app/001/001/user/editUserIcon");
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            netTool.netFileRequest(params, files, bundle, handler, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the same bundle and makes the same call as netFileRequest, so the two behave
     * the same as shown.
     */
    public void netFileRequest2(NetworkTool netTool, Handler handler, Map<String, String> params,
                                Map<String, File> files, File file, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://203.0.113.10/app/001/001/user/editUserIcon");
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            netTool.netFileRequest(params, files, bundle, handler, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
