/*
 * Asynchronous POST helpers around one shared OkHttpClient, which HttpUtil also uses through
 * getClient. The form and multipart methods build a request and pass it to deliver. deliver
 * enqueues it and reports through callBack.success only, never a failure method: the body on a 2xx
 * response, "0" otherwise.
 */
package school.com.cn.common.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步请求，结果在OkHttp的线程上回调 success(String)；失败时回调 success("0")
 */
public class OkHttpManager {
	private static OkHttpManager instance;
	private final OkHttpClient client = new OkHttpClient();

	public static synchronized OkHttpManager getInstance() {
		if (instance == null) {
			instance = new OkHttpManager();
		}
		return instance;
	}

	/**
	 * Package-private so that HttpUtil reuses the same client and its connection pool.
	 */
	OkHttpClient getClient() {
		return client;
	}

	public void _postAsyn(String url, BaseCallBack callBack, Map<String, String> params) {
		// Forwards with a null tag.
		_postAsynWithTag(url, callBack, params, null);
	}

	public void _postAsynWithTag(String url, BaseCallBack callBack, Map<String, String> params, String tag) {
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		// The tag is only attached to the request; nothing here reads it back.
		Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
		deliver(request, callBack);
	}

	/**
	 * 上传文件，文件的表单名为map的key
	 */
	public void _postAsyn(String url, BaseCallBack callBack, Map<String, File> files,
			Map<String, Object> params) throws IOException {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
		}
		for (Map.Entry<String, File> entry : files.entrySet()) {
			File file = entry.getValue();
			builder.addFormDataPart(entry.getKey(), file.getName(),
					RequestBody.create(MediaType.parse("application/octet-stream"), file));
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		deliver(request, callBack);
	}

	private void deliver(Request request, final BaseCallBack callBack) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Network failures map to "0", the same value as a non-2xx reply.
				callBack.success("0");
			}

			@Override
			public void onResponse(Call call, Response response) {
				String body = "0";
				try {
					if (response.isSuccessful()) {
						body = response.body().string();
					}
				} catch (IOException e) {
					body = "0";
				} finally {
					// The response is closed before the callback runs, so callers receive only the
					// body string.
					response.close();
				}
				callBack.success(body);
			}
		});
	}
}
