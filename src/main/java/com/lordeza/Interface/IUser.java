/*
 * Declares the account requests: a login that also receives a NetworkTool and an ImageLoader, a
 * password change from old to new, and a profile fetch by SJHM. All of them report through a
 * Handler.
 */
package com.lordeza.Interface;

import android.os.Handler;

import com.zw.express.tool.image.ImageLoader;
import com.zw.express.tool.net.NetworkTool;

public interface IUser {
    void login(Handler mHandler, String username, String Password, int MSGTYPE_LOGIN_SUCC, int MSGTYPE_FAIL,
               NetworkTool netTool, ImageLoader imgLoader);

    void SettingPassword(Handler mHandler, String SJHM, String oldPassword, String newPassword,
                         int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);

    void userDetail(Handler mHandler, String SJHM, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC);
}
