/*
 * Shows a system message's linked page in a WebView, with a top bar titled from the intent and a
 * share button. onCreate reads the title, link and content extras, sets up the WebView with
 * JavaScript and zoom, and loads the link. A progress bar follows the load progress. The inner
 * client keeps navigation inside the view and shows a dialog while each page loads. The back key
 * walks the web history before it closes the screen.
 */
package school.com.cn.user.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.util.ShareUtil;
import school.com.cn.common.util.Util;

/**
 * 系统消息详情
 */
public class SystemMsgDetailActivity extends BaseActivity {
	private ProgressBar myProgressBar;
	private WebView webView;
	/**
	 * Address to load; it stays empty if the extras could not be read.
	 */
	private String url = "";
	private Button comm_top_bar_left_btn, comm_top_bar_right_btn;
	private TextView comm_top_bar_mid_text;
	private String share_utl = "";
	private String shareContent = "";
	private String title = "";

	@SuppressLint({ "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);

		// If the title extra is missing, length() throws before the link and content are read, so
		// url, share_utl and shareContent keep their empty defaults.
		try {
			title = getIntent().getStringExtra("title");
			// Titles longer than 8 characters are cut: a 10-character title shows its first 8
			// characters plus "...", and shorter titles show unchanged.
			comm_top_bar_mid_text.setText(title.length() > 8 ? (title
					.substring(0, 8) + "...") : title);

			share_utl = getIntent().getStringExtra("link_url");
			url = share_utl;
			shareContent = getIntent().getStringExtra("content");

		} catch (Exception e) {
		}

		comm_top_bar_right_btn = (Button) findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_right_btn.setVisibility(View.VISIBLE);
		Util.setDrowableLeft(this, comm_top_bar_right_btn,
				R.drawable.img_share_app);
		comm_top_bar_right_btn.setText("分享");
		// The share builds its text from the title, content, setSinaContent and the link as they
		// are when tapped.
		comm_top_bar_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 分享
				ShareUtil shareUtil = new ShareUtil(SystemMsgDetailActivity.this, title,
						shareContent, setSinaContent(), share_utl,
						"http://img.example/upload/share_icon.png");
				shareUtil.showChooseDialog();

			}
		});

		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.mainWebView);
		// WebSettings，相当于 Web View的"小管家"，webView各种设置都离不开它
		WebSettings webSettings = webView.getSettings();

		// 开启JavaScript支持。 如果 web page有JavaScript要执行,必须设置支持JavaScript。
		webSettings.setJavaScriptEnabled(true);
		// Zoom support plus the built-in controls let the user pinch and zoom the page.
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 改变缩放比例的大小(显示的页面初始为屏幕大小)
		webView.setInitialScale(25);
		// 取消滚动条（右侧滚动条等）白边效果
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new MyCustomWebViewClient());
		webView.loadUrl(url);

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, final int newProgress) {
				// 载入进度改变而触发（1-100）
				if (newProgress == 100) {
					myProgressBar.setVisibility(View.GONE);// Web Page已经载入完成，这时会隐藏ProgressBar（myProgressBar.setVisibility(View.GONE);）
				} else {
					if (View.INVISIBLE == myProgressBar.getVisibility()) {
						// 如果 ProgressBar（myProgressBar）的状态为 INVISIBLE，会导致它显示，因为正载入Web页面。
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);// 更新 myProgressBar 的 Progress值。
				}
				super.onProgressChanged(view, newProgress);
			}

		});
	}

	/**
	 * Joins the title, content, a fixed label and the link with no separator between title and
	 * content; for example, title "A" and content "B" give "AB 详情点击：" followed by the link.
	 */
	private String setSinaContent() {
		return title + shareContent + " 详情点击：" + share_utl;
	}

	private class MyCustomWebViewClient extends WebViewClient {
		// 在WebView中跳转新的网页需要重写shouldoverrideUrlLoading函数否则会调用系统的浏览器
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the new address in this view and returning true keeps followed links inside
			// this screen instead of handing them to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog appears on every page start, including links followed inside the view,
			// and onPageFinished hides it.
			showProgressDialog(SystemMsgDetailActivity.this, "页面载入中...");

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgressDialog();
		}

		@Override
		// 报告错误信息
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Reports the failure with the WebView's description appended; the screen stays open.
			Toast.makeText(SystemMsgDetailActivity.this, "抱歉, 加载失败" + description,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history; only when there is none does the screen
		// finish. Returning true marks the key as handled, and other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
}
