package school.com.cn.company;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import school.com.cn.BaseActivity;
import school.com.cn.R;

/**
 * 发布职位
 */
public class UpdatePosActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_page);
		((TextView) findViewById(R.id.comm_top_bar_mid_text)).setText("发布职位");
		findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
