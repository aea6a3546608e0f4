/*
 * Sends a paged information query carrying the caller's token, type and termType through the
 * shared static FragmentActivityBase.netTool, with the usual outer bundle of url, isDialog false
 * and the two message codes.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.lordeza.Interface.InformationInterface;
import com.lordeza.base.FragmentActivityBase;

public class InformationService implements InformationInterface {
    /**
     * The handler and both message codes are handed on to the network tool. Any exception during
     * building or dispatch is printed, and the method returns normally.
     */
    @Override
    public void getList(Handler handler, String token, String type, String termType, int pageNo, int pageSize, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/information/selectInformation";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("type", type);
            param.putString("termType", termType);
            // page is the decimal text of pageNo, so 2 becomes "2". This request adds no AppZL
            // entry, unlike the SJHM-based services.
            param.putString("page", "" + pageNo);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
