/*
 * Declares four Handler-based requests: a paged list, a paged detail list for one QBID, a reply to
 * a QBID and an addition under a GNID. The last two carry content plus HFX and HFY values, and
 * every method takes the same two int message codes.
 */
package com.lordeza.Interface;

import android.os.Handler;

public interface IQingBao {
    void getQBList(Handler mHandler, String SJHM, int pageNo, int pageSize,
                   int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);

    void getQBdetailList(Handler mHandler, String SJHM, String QBID, int pageNo, int pageSize,
                         int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);

    void QingBaReply(Handler mHandler, String SJHM, String QBID, String content, String HFX, String HFY,
                     int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);

    void QingBaoAdd(Handler mHandler, String SJHM, String GNID, String content, String HFX, String HFY,
                    int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);
}
