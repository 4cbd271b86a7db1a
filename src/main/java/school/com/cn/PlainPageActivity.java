/*
 * Generic page with a top bar: the middle text shows the activity's title and the left button
 * finishes the page. SelectUserNameActivity reuses it unchanged.
 */
package school.com.cn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 只有标题栏的页面：标题取清单中的 label，左上按钮返回
 */
public class PlainPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_page);
		((TextView) findViewById(R.id.comm_top_bar_mid_text)).setText(getTitle());
		findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
