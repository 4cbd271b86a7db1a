/*
 * Shows the system-messages page as a single fixed label in the shared plain layout.
 */
package school.com.cn.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import school.com.cn.R;

/**
 * 系统消息
 */
public class SystemMsgFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false leaves attaching to the fragment manager; the container only supplies the layout
		// params.
		View view = inflater.inflate(R.layout.plain_fragment, container, false);
		((TextView) view.findViewById(R.id.plain_text)).setText("系统消息");
		return view;
	}
}
