/*
 * Declares one paged list request by token, type and termType, reporting through a Handler.
 */
package com.lordeza.Interface;

import android.os.Handler;

public interface InformationInterface {
    void getList(Handler handler, String token, String type, String termType, int pageNo, int pageSize,
                 int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);
}
