/*
 * Shows a job-sharing screen whose share button posts a link to the WeChat timeline. onCreate
 * stores the intent extras from, posId and postName. A share tap picks the thumbnail URL into
 * img_url, checks that WeChat is installed, then starts a background thread. That thread builds
 * the link, title, description and a downloaded thumbnail, and sends them through the app-wide
 * WuerbaApplication.api. img_url is set on the UI thread before the thread starts, so the thread
 * reads a value that is already in place.
 */
package school.com.cn.company;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.util.Util;

public class PosToShareActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout share_btn;
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	/**
	 * A value of 1 makes the back button open CompanyMainActivity before finishing; any other
	 * value only finishes this screen.
	 */
	private int from = 0;
	private String posId = "";
	private String postName = "";
	private Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_to_share);
		context = this;
		share_btn = (LinearLayout) findViewById(R.id.share_btn);
		share_btn.setOnClickListener(this);
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(this);

		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText("发布职位");
		// A missing string extra yields null, which string concatenation later renders as the text
		// "null" in the title and link.
		try {
			from = getIntent().getIntExtra("from", 0);
			posId = getIntent().getStringExtra("posId");
			postName = getIntent().getStringExtra("postName");
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_top_bar_left_btn:
			if (from == 1) {
				Intent i = new Intent(context, CompanyMainActivity.class);
				startActivity(i);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.share_btn:
			// An empty stored value at slot 13 falls back to the default logo URL; otherwise that
			// stored value is used as the thumbnail source.
			if (SharedPreferencesKeeper.readInfomation(context, 13).equals("")) {
				img_url = "http://img.example/upload/userHead/2015/12/31/defaultLogo.png";
			} else {
				img_url = SharedPreferencesKeeper.readInfomation(context, 13);
			}
			SharedPreferencesKeeper.writeInfomation(context, 28, "position");
			if (hasInstallWechat()) {
				sendToFriendsCircle();
			} else {
				showToastMsg("请先安装微信");
			}
		}

	}

	// 设置分享到朋友圈的内容
	private String setShareContent() {
		return "【校园直聘】"
				+ SharedPreferencesKeeper.readInfomation(context, 30)
				+ SharedPreferencesKeeper.readInfomation(context, 10)
				+ "，正在直聘" + postName
				+ "职位，来校园直聘，我们直接聊";
	}

	// 设置分享到朋友圈的描述
	private String setShareDesc() {
		return "如果一份简历写不尽你的才华，来校园直聘，我们直接聊！";
	}

	// 分享给朋友圈的超链接
	private String getShareUrl() {
		// Slot 2 fills both the userId and shareId parameters; appType is fixed.
		return "http://share.example/position/getPositionInfoDetail.do?"
				+ "userId="
				+ SharedPreferencesKeeper.readInfomation(context, 2)
				+ "&posId=" + posId + "&shareId="
				+ SharedPreferencesKeeper.readInfomation(context, 2)
				+ "&appType=UNIVS";
	}

	// 分享的职位头像
	String img_url = "";

	// 判断是否有安装微信
	private boolean hasInstallWechat() {
		boolean hasWx = false;
		List<PackageInfo> pklist = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < pklist.size(); i++) {
			PackageInfo pak = pklist.get(i);
			// Only packages without FLAG_SYSTEM are checked, and the loop scans every package even
			// after a match.
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				if (pak.applicationInfo.packageName.equals("com.tencent.mm")) {
					hasWx = true;
				}
			}
		}
		return hasWx;
	}

	// 分享到朋友圈，缩略图需联网下载，放在子线程
	private void sendToFriendsCircle() {
		// The thumbnail is fetched over the network, which Android forbids on the main thread, so
		// the whole send runs on a new thread.
		new Thread() {
			@Override
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = getShareUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);

				// Any failure while downloading or decoding is swallowed, and the message is still
				// sent without thumbData.
				try {
					URL url = new URL(img_url);
					InputStream in = url.openStream();
					Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					// The image is forced to 120x120 whatever its aspect ratio, and the full-size
					// bitmap is recycled once the copy exists.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图
				} catch (Exception e) {
				}

				msg.title = setShareContent();
				msg.description = setShareDesc();

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// This gives a transaction ID such as "webpage" followed by the current
				// millisecond count, so consecutive shares get distinct IDs.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline; // 放到朋友圈
				WuerbaApplication.api.sendReq(req);
			}
		}.start();
	}

	private String buildTransaction(final String type) {
		// A null type returns only the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
