// Stand-in for the update SDK's agent: asks the backend stand-in over HTTP for the latest
// version, compares it with the installed versionName and reports to the listener on the main thread.
package com.umeng.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final String CHECK_URL = "http://update.example/update/check.do";

    private static final int STATUS_YES = 0;
    private static final int STATUS_NO = 1;
    /**
     * In this stub, code 2 reports a failed request, a non-zero code in the reply or a reply that
     * cannot be parsed; in the real update SDK the same value means that no Wi-Fi is available
     * while updates are limited to Wi-Fi.
     */
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_TIMEOUT = 3;

    private static UmengUpdateListener listener;

    /** 只影响自动检查；手动检查（forceUpdate）在任何网络下都会进行，这里没有自动检查 */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** 在后台线程检查更新，结果在主线程交给当时设置的监听器 */
    public static void forceUpdate(Context context) {
        final String installed;
        try {
            installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int status;
                UpdateResponse response = null;
                try {
                    JSONObject json = new JSONObject(post("appVersion=" + URLEncoder.encode(installed, "UTF-8")));
                    if (json.getInt("code") != 0) {
                        status = STATUS_ERROR;
                    } else {
                        JSONObject data = json.getJSONObject("data");
                        response = new UpdateResponse(data.getString("version"),
                                data.getString("updateLog"), data.getString("path"));
                        status = compareVersions(response.version, installed) > 0 ? STATUS_YES : STATUS_NO;
                    }
                } catch (HttpStatusException e) {
                    status = STATUS_ERROR;
                } catch (IOException e) {
                    status = STATUS_TIMEOUT;
                } catch (JSONException e) {
                    status = STATUS_ERROR;
                } catch (NumberFormatException e) {
                    status = STATUS_ERROR;
                }
                final int updateStatus = status;
                final UpdateResponse updateInfo = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUpdateReturned(updateStatus, updateInfo);
                        }
                    }
                });
            }
        }.start();
    }

    /** 显示新版本及更新说明，"立即更新"在浏览器中打开下载地址 */
    public static void showUpdateDialog(final Context context, final UpdateResponse updateInfo) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + updateInfo.version)
                .setMessage(updateInfo.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.path));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static String post(String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(CHECK_URL).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpStatusException();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** 按点分的数字逐段比较版本号，如 1.10 > 1.9 */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** 服务器返回了非 2xx 状态 */
    private static class HttpStatusException extends IOException {
    }
}
