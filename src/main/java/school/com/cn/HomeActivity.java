/*
 * Entry screen that routes the user before showing the login form. Stored preferences decide the
 * path: the guide check runs first, then a stored login sends the user straight to
 * TwoChoiceActivity. Only otherwise is the form inflated. On a successful login the response
 * fields go into numbered preference slots through SharedPreferencesKeeper, and the app moves on
 * to TwoChoiceActivity.
 */
package school.com.cn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.dao.RegisterDao;

/**
 * 启动页 / 登录页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private EditText mobile, password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 首次启动先看引导页
		if ("true".equals(SharedPreferencesKeeper.readInfomation(this, 4))) {
			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			finish();
			// Returning before setContentView leaves the views unset, which does no harm because
			// the click listener is never attached on these paths.
			return;
		}
		// 已登录直接选择版本
		if ("0".equals(SharedPreferencesKeeper.readInfomation(this, 3))) {
			startActivity(new Intent(this, TwoChoiceActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.home_ui);
		mobile = (EditText) findViewById(R.id.mobile);
		password = (EditText) findViewById(R.id.password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes input made only of spaces count as empty.
		String mobileStr = mobile.getText().toString().trim();
		String pwdStr = password.getText().toString().trim();
		if ("".equals(mobileStr)) {
			showToastMsg("请输入手机号");
			return;
		}
		if ("".equals(pwdStr)) {
			showToastMsg("请输入密码");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileStr);
		params.put("password", pwdStr);
		// Both fields go as a plain map; the callback decides the next screen from the JSON reply.
		RegisterDao.LoginTask(HttpNet.POST, "http://api.campus.example/user/login.do", params, new BaseCallBack() {
			@Override
			public void success(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					// Any code other than 0 shows the server's msg text and keeps the user on this
					// screen.
					if (json.getInt("code") == 0) {
						JSONObject data = json.getJSONObject("data");
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 2, data.getString("userId"));
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 3, "0");
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 10, data.getString("userName"));
						// A null userPhoto stores an empty string; otherwise the file name is
						// prefixed with the image server base address.
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 13, data.isNull("userPhoto") ? ""
								: "http://img.campusjobs.example/" + data.getString("userPhoto"));
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 15, data.isNull("personalChatName") ? ""
								: data.getString("personalChatName"));
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 16, data.isNull("companyChatName") ? ""
								: data.getString("companyChatName"));
						// 换了用户：版本与完成度回到未登录时的默认值，由版本选择页重新获取
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 5, "0");
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 22, "0");
						SharedPreferencesKeeper.writeInfomation(HomeActivity.this, 23, "0");
						startActivity(new Intent(HomeActivity.this, TwoChoiceActivity.class));
						// Finishing removes the login screen, so Back from the next screen does
						// not return here.
						finish();
					} else {
						showToastMsg(json.getString("msg"));
					}
				} catch (JSONException e) {
					// "0" 表示网络请求失败
					showToastMsg("登录失败，请检查网络");
				}
			}

			@Override
			public void failed(Object result) {
				showToastMsg("登录失败，请检查网络");
			}
		});
	}
}
