/*
 * Builds a multipart request body at construction and sends it when the thread runs, leaving the
 * HTTP call and listener reporting to HttpUtil. Each text field becomes a UTF-8 text/plain part
 * and each file becomes a file part under its map key. Either map may be null.
 */
package com.zw.express.tool;

import com.zw.express.tool.net.HttpListener;
import com.zw.express.tool.net.HttpThread;
import com.zw.express.tool.net.HttpUtil;

import java.io.File;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Multipart POST of text fields and files, sent and reported through HttpUtil.
 */
public class UploadUtil extends HttpThread {
    private final HttpUtil request;

    public UploadUtil(String url, Map<String, String> textParams, Map<String, File> fileParams,
                      HttpListener listener, File fileSub) {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Consts.UTF_8);
        if (textParams != null) {
            for (Map.Entry<String, String> e : textParams.entrySet()) {
                // String.valueOf turns a null value into the text "null" instead of failing.
                entity.addPart(e.getKey(), new StringBody(String.valueOf(e.getValue()),
                        ContentType.create("text/plain", Consts.UTF_8)));
            }
        }
        if (fileParams != null) {
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                entity.addPart(e.getKey(), new FileBody(e.getValue()));
            }
        }
        request = new HttpUtil(url, entity, listener);
    }

    @Override
    public void run() {
        request.run();
    }
}
