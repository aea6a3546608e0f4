/*
 * Requests a paged list for one GNID over the shared static FragmentActivityBase.netTool, packing
 * the caller's values into a nested param bundle. Exceptions while building or dispatching are
 * printed, not rethrown.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.lordeza.Interface.IGongNengQB;
import com.lordeza.base.FragmentActivityBase;

public class GongNengQBService implements IGongNengQB {

    /**
     * Sends type QBLB_gn with AppZL APP01. The success code is stored under msgsucc and the
     * failure code under msgfail, even though the arguments give the failure code first.
     */
    @Override
    public void getQBList(Handler mHandler,
                         String SJHM,String GNID,int pageNo,int pageSize,
                         int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            String url = "";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("AppZL", "APP01");
            param.putString("type", "QBLB_gn");
            param.putString("SJHM",SJHM);
            // Page values travel as decimal strings: pageNo 3 and pageSize 20 become KSWZ "3" and
            // SJTS "20".
            param.putString("KSWZ",""+pageNo);
            param.putString("SJTS",""+pageSize);
            // The concatenation turns a null GNID into the text "null" instead of leaving the key
            // null.
            param.putString("GNID",""+GNID);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
