package school.com.cn.common.util;

import java.net.URL;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import school.com.cn.R;
import school.com.cn.WuerbaApplication;
import school.com.cn.tencent.BaseUIListener;

/**
 * 分享：微信好友、朋友圈、QQ
 */
public class ShareUtil {
	private static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";

	private Activity activity;
	private String title;
	private String desc;
	private String targetUrl;
	private String imageUrl;
	private Dialog dialog;

	// sinaText 为微博文案，本应用没有微博分享，不使用
	public ShareUtil(Activity activity, String title, String desc, String sinaText, String targetUrl,
			String imageUrl) {
		this.activity = activity;
		this.title = title;
		this.desc = desc;
		this.targetUrl = targetUrl;
		this.imageUrl = imageUrl;
	}

	public void showChooseDialog() {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
		dialog.setContentView(view);
		view.findViewById(R.id.share_wx_friend).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareToWeixin(SendMessageToWX.Req.WXSceneSession);
			}
		});
		view.findViewById(R.id.share_wx_circle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		view.findViewById(R.id.share_qq).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareToQQ();
			}
		});
		view.findViewById(R.id.share_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	// 分享到微信，缩略图需联网下载，放在子线程
	private void shareToWeixin(final int scene) {
		if (!WuerbaApplication.api.isWXAppInstalled()) {
			Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = targetUrl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				try {
					Bitmap bmp = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图
				} catch (Exception e) {
				}
				msg.title = title;
				msg.description = desc;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "webpage" + System.currentTimeMillis();
				req.message = msg;
				req.scene = scene;
				WuerbaApplication.api.sendReq(req);
			}
		}.start();
	}

	// 分享到QQ
	private void shareToQQ() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1); // 图文分享
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, new BaseUIListener(activity));
	}
}
