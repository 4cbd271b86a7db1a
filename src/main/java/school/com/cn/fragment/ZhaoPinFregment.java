/*
 * Shows the job-fair web page in a WebView with JavaScript enabled, behind a progress dialog that
 * MyCustomWebViewClient hides when the page finishes. Links tapped in the page go to
 * CommonWebActivity, so this WebView stays on its first page.
 */
package school.com.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import school.com.cn.BaseFragment;
import school.com.cn.R;
import school.com.cn.user.activity.CommonWebActivity;

public class ZhaoPinFregment extends BaseFragment {
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;

	public WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zhaopin_fragment, null);
		initView(view);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(View view) {
		comm_top_bar_left_btn = (Button) view
				.findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setVisibility(View.GONE);
		comm_top_bar_mid_text = (TextView) view
				.findViewById(R.id.comm_top_bar_mid_text);

		webView = (WebView) view.findViewById(R.id.mainWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new MyCustomWebViewClient());

		comm_top_bar_mid_text.setText("招聘会");
		String url = "http://boss.campus-jobs.example/jobFair/getJobFairByAppType.do?appType=UNIVS";
		// The dialog stays up until onPageFinished hides it.
		showProgressDialog(getActivity(), "页面载入中...");
		webView.loadUrl(url);
	}
	
	private class MyCustomWebViewClient extends WebViewClient {
		
		// Every link is opened in a separate web activity
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(getActivity(),
					CommonWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("flag", 3);
			startActivity(intent);
			// Returning true stops the WebView from loading the url itself, so the page stays
			// shown while CommonWebActivity opens with flag 3.
			return true;
		}					

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgressDialog();
			// The WebView is set visible only after a page has finished loading.
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// A load error shows a short toast with the WebView's description of what failed.
			Toast.makeText(getActivity(), "抱歉, 加载失败" + description,
					Toast.LENGTH_SHORT).show();
		}

	}
}
