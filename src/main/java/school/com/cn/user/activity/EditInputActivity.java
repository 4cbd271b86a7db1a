/*
 * One-field text editor. The caller passes the title ("mid_txt"), the starting text ("value") and
 * a length cap ("max"). Save returns the edited text under "name" with RESULT_OK.
 */
package school.com.cn.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import school.com.cn.BaseActivity;
import school.com.cn.R;

/**
 * 文本输入，保存后以 "name" 返回
 */
public class EditInputActivity extends BaseActivity {

	private EditText input_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_input_ui);
		((TextView) findViewById(R.id.comm_top_bar_mid_text)).setText(getIntent().getStringExtra("mid_txt"));
		findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		input_edit = (EditText) findViewById(R.id.input_edit);
		// The filter is set before the starting text, so it also applies to that text: with max
		// 10, a 15-character value is cut to its first 10. Without "max" the cap is 500.
		input_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getIntent().getIntExtra("max", 500)) });
		input_edit.setText(getIntent().getStringExtra("value"));

		findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("name", input_edit.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
