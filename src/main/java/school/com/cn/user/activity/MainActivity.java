/*
 * Personal-side home screen that holds only the job-fair fragment.
 */
package school.com.cn.user.activity;

import android.os.Bundle;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.fragment.NewZhaoPinFregment;

/**
 * 个人版主页：招聘会
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_ui);
		// replace, not add, so a fragment restored into main_container after recreation is swapped
		// out rather than stacked under a new copy.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_container, new NewZhaoPinFregment()).commit();
	}
}
