/*
 * Turns requests described in a Bundle into background HTTP calls and turns their results into
 * Handler messages. Each method reads "url", "isDialog", "msgsucc" and "msgfail", opens the base
 * class's progress dialog, builds a listener and starts an HttpUtil or UploadUtil. Called from the
 * request object's run(), the listener closes the dialog and posts either msgsucc with the raw
 * text under "response", or msgfail with "code" and usually "msg". A response counts as a success
 * only when the context set by the constructor and the handler are both non-null.
 */
package com.zw.express.tool.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordeza.common.MsgType;
import com.zw.express.tool.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NetworkTool extends NetWorkToolBase {

    public NetworkTool(Context c) {
        this.context = c;
    }

    /**
     * "url" is the address and "param" an optional nested Bundle of string fields. Because params
     * is always a non-null list, HttpUtil sends a POST here even when there are no fields.
     */
    public void netRequest(Bundle data, final Handler handler) {
        String url = data.getString("url");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Bundle bundle = data.getBundle("param");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle.getString returns null for a value that is not a String, so such a field
                // is added with a null value.
                params.add(new BasicNameValuePair(key, bundle.getString(key)));
            }
        }

        // The dialog opens before the request starts and is dismissed when the request ends.
        super.showProgressDialog(context, data.getBoolean("isDialog", false));

        // Callers can supply their own message ids; without them the results arrive as
        // MsgType.NET_SUCC and MsgType.NET_FAIL.
        final int msgsucc = data.getInt("msgsucc", MsgType.NET_SUCC);
        final int msgfail = data.getInt("msgfail", MsgType.NET_FAIL);

        HttpListener httpListener = new HttpListener() {

            @Override
            public void onGetResponseSucceed(String response, int statusCode) {
                try {
                    boolean issucc = false;
                    int code = -1;
                    JSONObject json = null;
                    // JSONObject throws on text that is not a JSON object. The catch below
                    // reports it as a failure.
                    if (response.length() > 0 && context != null && handler != null) {
                        json = new JSONObject(response);
                        // code is never changed from -1, so any response that parses as a JSON
                        // object is sent as msgsucc. Its content, including any "code" field, is
                        // not checked.
                        if (code == -1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("response", response);
                            Message msg = new Message();
                            msg.what = msgsucc;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            issucc = true;
                        }
                    }

                    // Reached with an empty response; the failure Bundle then holds code -1 and,
                    // because json was never built, no "msg".
                    if (!issucc) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", code);
                        if (json != null) {
                            bundle.putString("msg", json.has("msg") ? json.getString("msg") : "");
                        }
                        Message msg = new Message();
                        msg.what = msgfail;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    // The dialog closes only after the message is queued. If an exception skips
                    // this line, onGetResponseFailed closes the dialog instead.
                    NetworkTool.this.dismissProgressDialog(true);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and other failures become msgfail with code -1 and the
                    // exception text as "msg".
                    onGetResponseFailed(e, -1);
                }
            }

            @Override
            public void onGetResponseFailed(Exception exception, int code) {
                NetworkTool.this.dismissProgressDialog(true);
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    bundle.putString("msg", String.valueOf(exception));
                    Message msg = new Message();
                    msg.what = msgfail;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCloseReaderFailed(Exception exception, int code) {
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    bundle.putString("msg", String.valueOf(exception));
                    Message msg = new Message();
                    msg.what = msgfail;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        };

        // start() returns at once; results arrive only as the handler messages above.
        HttpUtil httpUtil = new HttpUtil(url, params, httpListener);
        httpUtil.start();

    }

    /**
     * Uploads the single file at "filepath" as the multipart part "file". Unlike netRequest,
     * success here requires a JSON "code" field of zero or more.
     */
    public void netFileRequest(Bundle data, final Handler handler) {
        String url = data.getString("url");
        super.showProgressDialog(context, data.getBoolean("isDialog", false));

        // Both ids default to NET_FAIL. With the defaults, the handler tells the outcomes apart only
        // by whether the Bundle holds "response" or "code".
        final int msgsucc = data.getInt("msgsucc", MsgType.NET_FAIL);
        final int msgfail = data.getInt("msgfail", MsgType.NET_FAIL);

        String path = data.getString("filepath");
        // A missing or empty path closes the dialog and sends msgfail; no request is made.
        if (path == null || path.length() < 1) {
            super.dismissProgressDialog(true);
            if (handler != null) {
                Message msg = handler.obtainMessage(msgfail);
                msg.getData().putInt("code", -1);
                handler.sendMessage(msg);
            }
            return;
        }
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        File file = new File(path);
        // FileBody reads the file only when the request is sent, so a missing file surfaces in
        // HttpUtil as an IOException and reaches onGetResponseFailed with code -1.
        entity.addPart("file", new FileBody(file));

        HttpListener httpListener = new HttpListener() {

            @Override
            public void onGetResponseSucceed(String response, int statusCode) {
                try {
                    boolean issucc = false;
                    int code = -1;
                    JSONObject json = null;
                    if (response.length() > 0 && context != null && handler != null) {
                        json = new JSONObject(response);
                        // {"code":0} or {"code":3} sends msgsucc with the whole text, while
                        // {"code":-2,"msg":"bad"} sends msgfail with code -2 and msg "bad". A
                        // reply without "code" counts as -1 and fails, and a non-integer "code"
                        // throws and fails with -1.
                        if (json.has("code")) {
                            code = json.getInt("code");
                        } else {
                            code = -1;
                        }
                        if (code >= 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("response", response);
                            Message msg = new Message();
                            msg.what = msgsucc;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            issucc = true;
                        }
                    }

                    if (!issucc) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", code);
                        if (json != null) {
                            // This forwards only the server's "msg", or an empty string when it is
                            // absent; exception text appears only through onGetResponseFailed.
                            bundle.putString("msg", json.has("msg") ? json.getString("msg") : "");
                        }
                        Message msg = new Message();
                        msg.what = msgfail;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    NetworkTool.this.dismissProgressDialog(true);

                } catch (Exception e) {
                    e.printStackTrace();
                    onGetResponseFailed(e, -1);
                }
            }

            @Override
            public void onGetResponseFailed(Exception exception, int code) {
                NetworkTool.this.dismissProgressDialog(true);
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    bundle.putString("msg", String.valueOf(exception));
                    Message msg = new Message();
                    msg.what = msgfail;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCloseReaderFailed(Exception exception, int code) {
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    bundle.putString("msg", String.valueOf(exception));
                    Message msg = new Message();
                    msg.what = msgfail;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        };

        // With the multipart constructor, HttpUtil POSTs the entity without form fields or a
        // forced Content-Type.
        HttpUtil httpUtil = new HttpUtil(url, entity, httpListener);
        httpUtil.start();

    }

    /**
     * Passes the text fields, files and fileSub straight to UploadUtil; it reads only "url",
     * "isDialog", "msgsucc" and "msgfail" from data.
     */
    public void netFileRequest(Map<String, String> textParams, Map<String, File> fileparams,
            Bundle data, final Handler handler, File fileSub) {

        String url = data.getString("url");
        super.showProgressDialog(context, data.getBoolean("isDialog", false));

        final int msgsucc = data.getInt("msgsucc", MsgType.NET_SUCC);
        final int msgfail = data.getInt("msgfail", MsgType.NET_FAIL);

        HttpListener httpListener = new HttpListener() {

            @Override
            public void onGetResponseSucceed(String response, int statusCode) {
                int code = -1;
                try {
                    // With an empty response, or a null context or handler, no message is sent at
                    // all and only the dialog closes, unlike the other two methods.
                    if (response.length() > 0 && context != null && handler != null) {
                        // The parsed object is discarded; parsing only checks that the text is a
                        // JSON object and sends a failure to onGetResponseFailed. code stays -1,
                        // so the branch below always runs.
                        new JSONObject(response);
                        if (code == -1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("response", response);
                            Message msg = new Message();
                            msg.what = msgsucc;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }

                    NetworkTool.this.dismissProgressDialog(true);

                } catch (Exception e) {
                    e.printStackTrace();
                    onGetResponseFailed(e, -1);
                }
            }

            @Override
            public void onGetResponseFailed(Exception exception, int code) {
                NetworkTool.this.dismissProgressDialog(true);
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    bundle.putString("msg", String.valueOf(exception));
                    Message msg = new Message();
                    msg.what = msgfail;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCloseReaderFailed(Exception exception, int code) {
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    bundle.putString("msg", String.valueOf(exception));
                    Message msg = new Message();
                    msg.what = msgfail;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        };
        // UploadUtil receives the same kind of HttpListener and is started with start(); results
        // come back only through the handler.
        UploadUtil httpUtil = new UploadUtil(url, textParams, fileparams, httpListener, fileSub);
        httpUtil.start();

    }

}
