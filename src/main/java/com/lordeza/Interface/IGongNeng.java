/*
 * Declares one paged list request whose outcome is reported through the given Handler.
 */
package com.lordeza.Interface;

import android.os.Handler;

public interface IGongNeng {
    void getGNList(Handler mHandler, String SJHM, int pageNo, int pageSize,
                   int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);
}
