/*
 * Sends POST requests and passes each response body back as a string through one OnGetResponseData
 * callback. postRequest form-encodes params on the calling thread, runs post on a new thread, and
 * uses deliver to hand the result to the main looper. postRequestByXUtils sends a multipart
 * request through xUtils instead. Both report failure as null. serverUrl redirects the
 * HttpURLConnection path whenever the zhxy.server property is set.
 */
package cn.ixsario.zhxy_student.util;

import android.os.Handler;
import android.os.Looper;

import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：表单POST在子线程执行，结果在主线程交给OnGetResponseData，失败时为null。
 * 设置了系统属性 zhxy.server (如 http://127.0.0.1:8123) 时，请求发往该地址，保留URL的路径和参数。
 */
public class HttpClientUtil {

	private final OnGetResponseData onGetResponseData;
	/**
	 * This handler is bound to the main looper, so deliver runs the callback on the UI thread no
	 * matter which thread produced the result.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpClientUtil(OnGetResponseData onGetResponseData) {
		this.onGetResponseData = onGetResponseData;
	}

	public void postRequest(final String url, final Map<String, String> params) throws Exception {
		// Encoding happens before the thread starts, so an encoding error is thrown to the caller
		// rather than lost inside the thread.
		final byte[] body = encode(params).getBytes("UTF-8");
		new Thread(new Runnable() {
			@Override
			public void run() {
				deliver(post(url, "application/x-www-form-urlencoded; charset=UTF-8", body));
			}
		}).start();
	}

	/**
	 * 用xUtils以multipart/form-data上传：params为表单字段，files为字段名到本地文件路径
	 */
	public void postRequestByXUtils(String url, Map<String, String> params, Map<String, String> files) {
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		// Each files value is a local path wrapped in a File, and its map key becomes the
		// multipart field name.
		for (Map.Entry<String, String> entry : files.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), new File(entry.getValue()));
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				onGetResponseData.OnGetData(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// error and msg are dropped, so the callback sees only null, the same as a failed
				// postRequest.
				onGetResponseData.OnGetData(null);
			}
		});
	}

	/**
	 * 按 zhxy.server 设置改写请求地址
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("zhxy.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		try {
			URL u = new URL(url);
			// getFile keeps the path and query and drops the scheme, host and port, so the server
			// value supplies those. If server ends with a slash, the result gets a doubled slash.
			return server + u.getFile();
		} catch (Exception e) {
			// A malformed url is returned unchanged; post then fails on the same URL parse and
			// returns null.
			return url;
		}
	}

	static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					// '&' goes only between pairs, so a=1 and b="x y" encode as a=1&b=x+y, in the
					// map's iteration order.
					sb.append('&');
				}
				// A null value is sent as an empty string, which produces key= on the wire.
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	static String post(String url, String contentType, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			// Connecting may take up to 10 s and each read up to 20 s; a timeout lands in the
			// catch and returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200, including other 2xx codes, counts as failure, and its
			// body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// The bytes are collected first and decoded once, so a multi-byte UTF-8 character
			// split across two 4096-byte reads stays intact.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// disconnect runs on every path, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void deliver(final String result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onGetResponseData.OnGetData(result);
			}
		});
	}
}
