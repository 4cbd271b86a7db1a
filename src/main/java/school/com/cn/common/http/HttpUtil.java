/*
 * Blocking POST helpers for worker threads, built on the OkHttpClient owned by OkHttpManager. Each
 * method builds a form or multipart body and hands the request to execute. execute turns every
 * outcome into a string: the body on a 2xx response, otherwise "0". doPostWithSign also appends a
 * timestamp and an MD5 sign computed by md5.
 */
package school.com.cn.common.http;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import school.com.cn.AppException;

/**
 * 同步请求（在工作线程调用）。返回响应体，任何失败返回 "0"
 */
public class HttpUtil {

	public static String doPost(String url, List<NameValuePair> params, Context context) {
		FormBody.Builder builder = new FormBody.Builder();
		for (NameValuePair pair : params) {
			builder.add(pair.getName(), pair.getValue());
		}
		return execute(new Request.Builder().url(url).post(builder.build()).build());
	}

	/**
	 * 附加 timestamp 和 sign：sign = MD5(按参数名排序的 name=value 用 & 连接)
	 */
	public static String doPostWithSign(String url, List<NameValuePair> params, Context context) {
		List<String> pairs = new ArrayList<String>();
		FormBody.Builder builder = new FormBody.Builder();
		for (NameValuePair pair : params) {
			builder.add(pair.getName(), pair.getValue());
			// The signed string uses the raw name=value pairs, not the form-encoded bytes sent on
			// the wire.
			pairs.add(pair.getName() + "=" + pair.getValue());
		}
		String timestamp = String.valueOf(System.currentTimeMillis());
		builder.add("timestamp", timestamp);
		pairs.add("timestamp=" + timestamp);
		// Sorting whole "name=value" strings orders by name and then by value. With params b=2 and
		// a=1 the signed text is "a=1&b=2&timestamp=T".
		Collections.sort(pairs);
		StringBuilder sb = new StringBuilder();
		for (String pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair);
		}
		// sign is added after the string is built, so it never covers itself.
		builder.add("sign", md5(sb.toString()));
		return execute(new Request.Builder().url(url).post(builder.build()).build());
	}

	/**
	 * multipart 上传，文件的表单名为map的key
	 */
	public static String doPostWithFile(Context context, String url, Map<String, Object> params,
			Map<String, File> files) throws AppException {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// A null value throws here, since toString is called on it.
			builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
		}
		for (Map.Entry<String, File> entry : files.entrySet()) {
			File file = entry.getValue();
			// Each file is sent as application/octet-stream under its own file name.
			builder.addFormDataPart(entry.getKey(), file.getName(),
					RequestBody.create(MediaType.parse("application/octet-stream"), file));
		}
		return execute(new Request.Builder().url(url).post(builder.build()).build());
	}

	private static String execute(Request request) {
		try {
			Response response = OkHttpManager.getInstance().getClient().newCall(request).execute();
			try {
				if (response.isSuccessful()) {
					// The body is read before finally closes the response; any non-2xx status
					// yields "0".
					return response.body().string();
				}
				return "0";
			} finally {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "0";
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a signed byte into 0..255 so each prints as two hex
				// digits. For example, -1 becomes "ff" and 10 becomes "0a", and 16 bytes give 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
