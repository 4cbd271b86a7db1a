/*
 * Gives fragments the same single reusable progress dialog as BaseActivity. It is built with the
 * first ctx passed, and only hideProgressDialog dismisses it.
 */
package school.com.cn;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment基类：进度框
 */
public class BaseFragment extends Fragment {
	private ProgressDialog progressDialog;

	protected void showProgressDialog(Context ctx, String msg) {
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
}
