/*
 * Company-side home screen with a message tab and a company tab that share one container. onCreate
 * adds both fragments together and hides the company one, and onClick then swaps which one is
 * visible. Both fragments stay attached, so switching tabs only toggles visibility and never
 * rebuilds a page. The static text view is set before the fragments are added so the message page
 * can reach it.
 */
package school.com.cn.company;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.company.fragment.CompanyTabTwoFragment;
import school.com.cn.company.fragment.NewCompanyTabThreeFragment;

/**
 * 企业版主页：消息、公司两个标签
 */
public class CompanyMainActivity extends BaseActivity implements View.OnClickListener {

	/** 消息标签上的新动态提示 */
	public static TextView trends_msg_number;
	public boolean isConflict = false;

	private CompanyTabTwoFragment msgFragment;
	private NewCompanyTabThreeFragment companyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_main_ui);
		// 须在添加fragment之前取得，消息页的任务会用到
		trends_msg_number = (TextView) findViewById(R.id.trends_msg_number);
		findViewById(R.id.tab_msg).setOnClickListener(this);
		findViewById(R.id.tab_company).setOnClickListener(this);

		msgFragment = new CompanyTabTwoFragment();
		companyFragment = new NewCompanyTabThreeFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.company_container, msgFragment)
				.add(R.id.company_container, companyFragment)
				.hide(companyFragment)
				.commit();
	}

	/**
	 * Always returns false.
	 */
	public boolean getCurrentAccountRemoved() {
		return false;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// An id other than the two tabs matches no case, so an empty transaction is committed and
		// nothing changes.
		switch (v.getId()) {
		case R.id.tab_msg:
			ft.show(msgFragment).hide(companyFragment);
			break;
		case R.id.tab_company:
			ft.show(companyFragment).hide(msgFragment);
			break;
		}
		ft.commit();
	}
}
