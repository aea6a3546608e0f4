/*
 * Declares a paged list request narrowed by a GNID, reporting through the given Handler.
 */
package com.lordeza.Interface;

import android.os.Handler;

public interface IGongNengQB {
    void getQBList(Handler mHandler, String SJHM, String GNID, int pageNo, int pageSize,
                   int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);
}
