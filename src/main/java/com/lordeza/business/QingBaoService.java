/*
 * Builds four requests: a paged list, a paged detail list for one QBID, a reply, and a new entry.
 * Each is sent through the static FragmentActivityBase.netTool together with the caller's Handler.
 * Each nests its values in a param bundle with AppZL APP01 and a type string that tells the
 * requests apart: QBLB_qb, QBXQ, QBHF and XZQB. All four share the same outer bundle of url,
 * isDialog false and the two message codes, and all print and swallow any exception.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.lordeza.Interface.IQingBao;
import com.lordeza.base.FragmentActivityBase;

public class QingBaoService implements IQingBao {

    /**
     * Paged list of type QBLB_qb. It differs from GongNengQBService.getQBList only in its type
     * string and in sending no GNID.
     */
    @Override
    public void getQBList(Handler mHandler,
                         String SJHM,int pageNo,int pageSize,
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
            param.putString("type", "QBLB_qb");
            param.putString("SJHM",SJHM);
            // pageNo and pageSize become KSWZ and SJTS as decimal text; for example, 0 and 15 give
            // "0" and "15".
            param.putString("KSWZ",""+pageNo);
            param.putString("SJTS",""+pageSize);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detail request for one QBID, paged the same way as the list. QBID is stored as given, so a
     * null QBID leaves that key holding null.
     */
    @Override
    public void getQBdetailList(Handler mHandler,
                               String SJHM,String QBID,int pageNo,int pageSize,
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
            param.putString("type", "QBXQ");
            param.putString("SJHM",SJHM);
            param.putString("QBID",QBID);
            param.putString("KSWZ",""+pageNo);
            param.putString("SJTS",""+pageSize);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reply to the entry named by QBID. The reply text is sent under HFNR, and HFX and HFY are
     * passed through unchanged as strings.
     */
    @Override
    public void QingBaReply(Handler mHandler,
                                String SJHM,String QBID,String content,String HFX,String HFY,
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
            param.putString("type", "QBHF");
            param.putString("SJHM",SJHM);
            param.putString("QBID",QBID);
            param.putString("HFNR",content);
            param.putString("HFX",HFX);
            param.putString("HFY",HFY);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Creates an entry under GNID. Here the text goes under QBNR rather than HFNR, while HFX and
     * HFY keep the same keys as in the reply.
     */
    @Override
    public void QingBaoAdd(Handler mHandler,
                                String SJHM,String GNID,String content,String HFX,String HFY,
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
            param.putString("type", "XZQB");
            param.putString("SJHM",SJHM);
            param.putString("GNID",GNID);
            param.putString("QBNR",content);
            param.putString("HFX",HFX);
            param.putString("HFY",HFY);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
