// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: sends a request with its body
// parameters and files as multipart/form-data on a worker thread and hands the answer to the callback on
// the main thread. When the zhxy.server setting is set the request goes to that origin (HttpClientUtil.serverUrl).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
    private static final String BOUNDARY = "----xutils-stand-in-boundary";

    // the stand-in keeps no cache of answers, so there is nothing to expire
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    /**
     * Returns nothing, unlike xUtils, whose send gives back a handler that can cancel the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpClientUtil.serverUrl(url)).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            // Every request goes out as multipart/form-data, whatever its method and even with no
            // files, unlike xUtils, which URL-encodes plain form fields.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> entry : params.bodyParams.entrySet()) {
                part(out, "form-data; name=\"" + entry.getKey() + "\"", null);
                out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
                File file = entry.getValue();
                part(out, "form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"",
                        "application/octet-stream");
                InputStream in = new FileInputStream(file);
                copy(in, out);
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Only 200 counts as success here, unlike xUtils, which accepts any status below 300.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpException("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            copy(in, bytes);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void part(OutputStream out, String disposition, String type) throws Exception {
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: " + disposition + "\r\n"
                + (type == null ? "" : "Content-Type: " + type + "\r\n") + "\r\n";
        out.write(head.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
