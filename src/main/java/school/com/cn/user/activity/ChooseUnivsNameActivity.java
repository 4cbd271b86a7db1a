/*
 * Lets the user pick a school name from the local database, with autocomplete over all stored
 * names, and returns the chosen name and its code to the calling screen. onCreate loads the names
 * before building the views, because initView creates the dropdown adapter from that array. Saving
 * an unchanged name closes the screen without setting a result. Saving a new name returns a result
 * only when the database finds a code for it.
 */
package school.com.cn.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.db.DatabaseService;
import school.com.cn.user.entity.UnivsEntity;

public class ChooseUnivsNameActivity extends BaseActivity implements
		View.OnClickListener {
	// UI
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	private Button save;
	private AutoCompleteTextView resume_name;
	private TextView text_num;
	private TextView max;

	// data
	private Context context;
	/**
	 * Filled once by initData, with one entry per database row in list order. An empty table gives
	 * a zero-length array and an empty dropdown.
	 */
	private String univsNames[] = null;
	private ArrayAdapter<String> adapter;
	/**
	 * Holds the name passed in by the caller, and is compared on save to see whether the user
	 * changed it. It stays empty when the intent carries no extras.
	 */
	private String name = "";
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_univs_name_ui);
		context = this;
		// Must run before initView, which hands univsNames to the adapter.
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		DatabaseService db = new DatabaseService(context);
		List<UnivsEntity> list = db.getUnivsList();
		univsNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			univsNames[i] = list.get(i).getUnivsName();
		}
		db.closeDatabase("school.db");
	}

	/**
	 * 初始化UI
	 */
	private void initView() {

		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);

		comm_top_bar_mid_text.setText("学校名称");

		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(this);
		comm_top_bar_left_btn.setOnClickListener(this);

		resume_name = (AutoCompleteTextView) findViewById(R.id.resume_name);
		text_num = (TextView) findViewById(R.id.text_num);
		max = (TextView) findViewById(R.id.max);

		adapter = new ArrayAdapter<String>(context, R.layout.univs_name_ui,
				R.id.item, univsNames);
		resume_name.setAdapter(adapter);

		if (getIntent().getExtras() != null) {
			name = getIntent().getStringExtra("name");
			code = getIntent().getStringExtra("code");
		}

		resume_name.setText(name);

		resume_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the untrimmed character count after every edit.
				text_num.setText(resume_name.getText().toString().length() + "");
				resume_name.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			if ("".equals(resume_name.getText().toString().trim())) {
				showToastMsg("学校名称不能为空");
			} else {
				// The comparison uses trimmed text, so adding only spaces around the original name
				// counts as unchanged and closes with no result.
				if (!name.equals(resume_name.getText().toString().trim())) {
					DatabaseService db = new DatabaseService(context);
					String univsCode = db.getUnivsCode(resume_name.getText()
							.toString().trim());
					db.closeDatabase("school.db");
					// An empty code means the typed name matched no stored school. The break keeps
					// the screen open so the user can correct the name, and finish is skipped.
					if (!"".equals(univsCode)) {
						Intent intent = new Intent();
						intent.putExtra("code", univsCode);
						intent.putExtra("name", resume_name.getText().toString()
								.trim());
						setResult(RESULT_OK, intent);
					} else {
						showToastMsg("请重新填写学校名称");
						break;
					}
				}
				finish();
			}
			break;
		case R.id.comm_top_bar_left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
