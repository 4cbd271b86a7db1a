/*
 * Shows the about screen. initView sets the title, wires the top-left button to close the activity
 * and makes the text view btn_txt open the phone dialer.
 */
package school.com.cn.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import school.com.cn.BaseActivity;
import school.com.cn.R;

/**
 * 关于我们
 * 
 */
public class AboutUsNewActivity extends BaseActivity {
	/** 顶部栏相关组件 */
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;

	/** ui组件 */
	private TextView btn_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_ui);
		initView();
	}

	private void initView() {
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText(R.string.about_us);
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_txt = (TextView) findViewById(R.id.btn_txt);
		btn_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 用intent打开拨号界面
				Uri uri = Uri.parse("tel:" + btn_txt.getText().toString());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
	}
}
