/*
 * Uploads a file for one user through the static FragmentActivityBase.netTool. It puts type, AppZL
 * and SJHM into the url string itself instead of into a param bundle.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.lordeza.base.FragmentActivityBase;

import java.io.File;
import java.util.Map;

public class netFileRequestService {
    //用户头像上传
        public void netFileRequest(Map<String, String> params,
                                   Map<String, File> files,
                                   Handler mHandler,
                                        int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC,File file,String userPhone){
        try{
            Bundle bundle = new Bundle();
            // userPhone is appended without encoding, so characters such as & or spaces reach the
            // url unchanged, and a null becomes the text "null".
            bundle.putString("url", "?type=scXP&AppZL=APP01&SJHM="+userPhone);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            FragmentActivityBase.netTool.netFileRequest(params,files,bundle, mHandler,file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
}
