/*
 * Shows the guide by placing a PageFourFragment in guide_container. getType reads the "type" extra
 * and falls back to 0 when the intent lacks it.
 */
package school.com.cn;

import android.os.Bundle;

import school.com.cn.fragment.PageFourFragment;

/**
 * 引导页，type 0 为首次启动，1 为帮助
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_ui);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.guide_container, new PageFourFragment()).commit();
	}

	public int getType() {
		return getIntent().getIntExtra("type", 0);
	}
}
