/*
 * Last page of the guide flow, whose button either opens the home screen or just closes the guide.
 * onAttach stores the host before any click, and the host must be a GuideActivity or that cast
 * fails.
 */
package school.com.cn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import school.com.cn.GuideActivity;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.common.util.SharedPreferencesKeeper;

public class PageFourFragment extends Fragment {

	protected ImageView begin_app_img;
	protected Context mContext;
	protected GuideActivity guideActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		guideActivity = (GuideActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity().getApplicationContext();
		View rootView = getActivity().getLayoutInflater().inflate(
				R.layout.what_new_four, null);

		TextView btn_go = (TextView) rootView.findViewById(R.id.btn_go);
		btn_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Type 0 writes "false" under preference 4 and then replaces the guide with
				// HomeActivity; any other type only finishes the guide.
				if (guideActivity.getType() == 0) {
					SharedPreferencesKeeper.writeInfomation(
							guideActivity,4,
							"false");
					Intent intent = new Intent(guideActivity, HomeActivity.class);
					startActivity(intent);
					guideActivity.finish();
				} else {
					guideActivity.finish();
				}
			}
		});

		return rootView;
	}
}
