/*
 * Declares a paged schedule list request in two overloads, one of them also narrowed by week; both
 * report through the given Handler.
 */
package com.lordeza.Interface;

import android.os.Handler;

public interface ISchedule {
    void getList(Handler handler, String token, String type, String termType, String week, int pageNo, int pageSize,
                 int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);

    void getList(Handler handler, String token, String type, String termType, int pageNo, int pageSize,
                 int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);
}
