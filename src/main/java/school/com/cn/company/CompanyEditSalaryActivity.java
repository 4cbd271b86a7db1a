/*
 * Lets the user type a lower and upper salary bound, prefilled from the "from" and "to" extras. On
 * save it checks that both are filled and that the lower does not exceed the upper, then returns
 * the two strings under the same keys with RESULT_OK. The back button finishes with no result set,
 * so the caller gets RESULT_CANCELED.
 */
package school.com.cn.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.util.ToastDialog;

/**
 * @desc 选择薪资顶部框
 */
public class CompanyEditSalaryActivity extends BaseActivity implements
		View.OnClickListener {

	private Button comm_top_bar_right_btn;
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	private EditText from_edittext;
	private EditText to_edittext;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_activity_edit_salary);
		mContext = this;
		initView();
		Intent intent = getIntent();
		// Both fields are prefilled only when the launching intent carries extras.
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			from_edittext.setText(bundle.getString("from"));
			to_edittext.setText(bundle.getString("to"));

		}

	}

	@SuppressLint("ShowToast")
	private void initView() {
		comm_top_bar_right_btn = (Button) findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText(getString(R.string.choice_salary));
		comm_top_bar_right_btn.setText(R.string.save);
		comm_top_bar_right_btn.setVisibility(View.VISIBLE);
		from_edittext = (EditText) findViewById(R.id.from_edittext);
		to_edittext = (EditText) findViewById(R.id.to_edittext);
		comm_top_bar_right_btn.setOnClickListener(this);
		comm_top_bar_left_btn.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comm_top_bar_left_btn:
			finish();
			break;
		case R.id.comm_top_bar_right_btn:
			// The empty check has to come first because new BigInteger("") throws. Text that is
			// not a whole number still throws. Equal bounds such as 5 and 5 pass.
			if ("".equals(from_edittext.getText().toString()) || "".equals(to_edittext.getText().toString())) {
				ToastDialog.showToast(mContext, "请输入完整的薪资范围");
			}
			else if (new BigInteger(from_edittext.getText().toString()).compareTo(
			new BigInteger(to_edittext.getText().toString())) > 0) {
				ToastDialog.showToast(mContext, "最低工资不得大于最高工资");
			}
			else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The raw text is returned, not the parsed number, so input such as "05" comes
				// back unchanged.
				bundle.putString("from", from_edittext.getText().toString());
				bundle.putString("to", to_edittext.getText().toString());
				intent.putExtras(bundle);

				// RESULT_OK is set only on this path, after both checks have passed.
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
