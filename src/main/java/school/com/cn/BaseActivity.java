/*
 * Base for the app's screens. It registers each activity with AppManager for its lifetime and
 * offers one reusable progress dialog and a toast helper.
 */
package school.com.cn;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * 所有界面的基类：进度框、提示、界面栈管理
 */
public class BaseActivity extends FragmentActivity {
	protected Context mBaseContext;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseContext = this;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog's window from outliving the activity.
		hideProgressDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 显示进度框，已显示时只更新文字（只用一个对话框）
	 */
	protected void showProgressDialog(Context ctx, String msg) {
		// The dialog is built once with the first ctx passed; later calls only change its text and
		// show it if hidden.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(ctx);
		}
		progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 任意线程都可调用
	 */
	protected void showToastMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
