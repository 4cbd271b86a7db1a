/*
 * Shows a web page in a WebView, with the title and address chosen by the integer "flag" extra.
 * Flag 1 uses a fixed page, flags 2 and 3 take the "url" extra, and flag 4 takes both the title
 * and the url from the intent. Links open inside the same WebView, and a progress dialog covers
 * each page load. When flag is 4, the top-bar back button leaves for the guide screen or for a
 * screen chosen from stored login state; otherwise it just closes.
 */
package school.com.cn.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import school.com.cn.BaseActivity;
import school.com.cn.GuideActivity;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.TwoChoiceActivity;
import school.com.cn.common.chat.ChatHXSDKHelper;
import school.com.cn.common.util.LoginUtil;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.company.CompanyMainActivity;

public class CommonWebActivity extends BaseActivity {
	private WebView webView;
	private Context context;
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	private Button comm_top_bar_right_btn;

	/**
	 * The back-button listener reads this at click time, so it sees the value set from the intent
	 * later in onCreate.
	 */
	private int flag = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		context = this;

		// 左上角返回按钮
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If SharedPreferencesKeeper slot 4 holds the text "true", the user goes to the
				// guide; any other value goes to goHome.
				if (flag == 4) {
					if (SharedPreferencesKeeper.readInfomation(context,
							4).equals("true")) {
						goGuide();
					} else {
						goHome();
					}
				} else {
					finish();
				}
			}
		});
		comm_top_bar_right_btn = (Button) findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_right_btn.setVisibility(View.VISIBLE);
		comm_top_bar_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 获取传过来的值，来判断加载什么页面
		flag = getIntent().getIntExtra("flag", 0);

		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		webView = (WebView) findViewById(R.id.mainWebView);
		// WebView加载web资源
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new MyCustomWebViewClient());

		// A flag outside 1 to 4 leaves this empty, and the empty string is what gets loaded.
		String url = "";
		if (flag == 1) {
			comm_top_bar_mid_text.setText("积分说明");
			url = "http://www.jobportal.example/mobile/aboutus.html";
		} else if (flag == 2) {
			comm_top_bar_mid_text.setText("参展公司");
			url = getIntent().getStringExtra("url");
		} else if (flag == 3) {
			comm_top_bar_mid_text.setText("参展公司");
			url = getIntent().getStringExtra("url");
		} else if (flag == 4) {
			comm_top_bar_mid_text.setText(getIntent().getStringExtra("title"));
			url = getIntent().getStringExtra("url");
		}
		webView.loadUrl(url);
	}

	/**
	 * 进入引导界面
	 */
	private void goGuide() {
		Intent intent = new Intent(context, GuideActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);
		// Closing here means back from the guide does not return to this page.
		finish();
	}

	/**
	 * 加载主界面
	 */
	private void goHome() {
		LoginUtil loginUtil = new LoginUtil(this);
		// When slot 3 reads "0", an existing chat login reloads groups and conversations.
		// Otherwise it logs in with slot 15 when slot 5 is "1", or with slot 16 when it is "2".
		if (SharedPreferencesKeeper.readInfomation(CommonWebActivity.this,
				3).equals("0")) {
			if (ChatHXSDKHelper.getInstance().isLogined()) {
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
			} else {
				if (SharedPreferencesKeeper.readInfomation(context,
						5).equals("1")) {
					loginUtil.login(SharedPreferencesKeeper.readInfomation(
							context, 15));
				} else if (SharedPreferencesKeeper.readInfomation(context,
						5).equals("2")) {
					loginUtil.login(SharedPreferencesKeeper.readInfomation(
							context, 16));
				}
			}
		}

		// If slot 3 is not "0", HomeActivity opens. Otherwise, slot 5 "1" opens MainActivity when
		// slot 22 is "100", and slot 5 "2" opens CompanyMainActivity when slot 23 is "100". Every
		// other case opens TwoChoiceActivity.
		if (SharedPreferencesKeeper.readInfomation(this,
				3).equals("0")) {
			if (SharedPreferencesKeeper.readInfomation(this,
					5).equals("1")) {
				if ("100".equals(SharedPreferencesKeeper
						.readInfomation(context, 22))) {
					Intent intent = new Intent(CommonWebActivity.this,
							MainActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					startActivity(new Intent(CommonWebActivity.this,
							TwoChoiceActivity.class));
				}
			} else if (SharedPreferencesKeeper.readInfomation(this,
					5).equals("2")) {
				if ("100".equals(SharedPreferencesKeeper
						.readInfomation(context, 23))) {
					Intent intent = new Intent(CommonWebActivity.this,
							CompanyMainActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					startActivity(new Intent(CommonWebActivity.this,
							TwoChoiceActivity.class));
				}
			} else {
				startActivity(new Intent(CommonWebActivity.this,
						TwoChoiceActivity.class));
			}
		} else {
			startActivity(new Intent(this, HomeActivity.class));
		}
		// Every branch ends by closing this page.
		finish();
	}

	private class MyCustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this view and returning true keeps navigation inside the app
			// instead of passing it to a browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog opened here is closed in onPageFinished. A failed load also shows a toast
			// with the error description.
			showProgressDialog(CommonWebActivity.this, "页面载入中...");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgressDialog();
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(CommonWebActivity.this, "抱歉, 加载失败" + description,
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 点击回退按钮时先在网页中回退，无法回退时关闭界面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When no web history is left, this calls finish even when flag is 4, so hardware back
		// skips the guide or home routing used by the top-bar button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Shows the text of msg.obj as a toast on the main thread.
			showToastMsg(msg.obj.toString());
		}
	};
}
