/*
 * Shows one of three tabbed pages (system messages, feedback and common questions), each in its
 * own frame container. The starting tab comes from the "type" intent extra, and tab clicks go
 * through onClick to one of the three toX methods. Each page's fragment is created and added only
 * on its first visit. setLayout then gives the chosen container full size and collapses the other
 * two to zero width, so visited pages stay attached and keep their state while hidden. The label
 * whose index matches is coloured as focused.
 */
package school.com.cn.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import school.com.cn.R;
import school.com.cn.user.fragment.AdviceFragment;
import school.com.cn.user.fragment.NomalQuesFragment;
import school.com.cn.user.fragment.SystemMsgFragment;

/**
 * System messages, advice and FAQ
 * 
 */
public class SystemHelperActivity extends FragmentActivity implements
		View.OnClickListener {

	// top
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;

	/**
	 * Holds the three tab labels in the same order as ids, so position i matches the tab index i
	 * used by setLayout.
	 */
	private TextView[] textViews;

	// fragment manager
	private FragmentManager mFragmentManager;
	// container
	private FrameLayout one_fragment_container, two_fragment_container,
			three_fragment_container;
	/**
	 * Null until the feedback tab is first opened; toTwoView treats null as the signal to create
	 * and add it.
	 */
	private AdviceFragment adviceFragment;
	// system msg fragment
	private SystemMsgFragment msgFragment;
	private NomalQuesFragment quesFragment;
	// tabs
	protected final int TAB_ONE_INDEX = 0, TAB_TWO_INDEX = 1,
			TAB_THREE_INDEX = 2;
	// widgets id
	private int ids[] = { R.id.one_btn, R.id.two_btn, R.id.three_btn };

	/**
	 * Index of the visible tab; taken from the intent extra, then overwritten by setLayout on each
	 * switch.
	 */
	protected int currentIndex = 0;

	/**
	 * Shared parameter objects: zero width collapses a container inside the LinearLayout without
	 * removing its fragment.
	 */
	protected final LinearLayout.LayoutParams LINEARLAYOUT_ZERO_WIDTH_PARAMS = new LinearLayout.LayoutParams(
			0, LinearLayout.LayoutParams.MATCH_PARENT);
	protected final LinearLayout.LayoutParams LINEARLAYOUT_MATCH_PARENT_PARAMS = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_helper_ui);
		initViews();
	}

	private void initViews() {
		// tab text views
		textViews = new TextView[3];
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
			textViews[i].setOnClickListener(this);

		}

		// top
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText(R.string.sys_helper);
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(this);

		// execeute fragment transactions
		mFragmentManager = getSupportFragmentManager();

		// containers
		one_fragment_container = (FrameLayout) findViewById(R.id.one_fragment_container);
		two_fragment_container = (FrameLayout) findViewById(R.id.two_fragment_container);
		three_fragment_container = (FrameLayout) findViewById(R.id.three_fragment_container);
		try {
			// With no "type" extra the default 0 is used, and if reading fails the field keeps 0,
			// so the message tab opens.
			currentIndex = getIntent().getIntExtra("type", 0);
		} catch (Exception e) {
		}
		switch (currentIndex) {
		case 0:
			toOneView();
			break;
		case 1:
			toTwoView();
			break;
		case 2:
			toThreeView();
			break;
		// Any other value, for example 5, falls back to the questions tab.
		default:
			toThreeView();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_top_bar_left_btn: {
			finish();
			break;
		}
		case R.id.one_btn:
			toOneView();
			break;
		case R.id.two_btn:
			toTwoView();
			break;
		case R.id.three_btn:
			toThreeView();
			break;
		default:
			break;
		}

	}

	/**
	 * switch to system message view
	 */
	private void toOneView() {
		if (null == msgFragment) {
			msgFragment = new SystemMsgFragment();
			// transaction
			FragmentTransaction fragmentTransaction = mFragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.one_fragment_container, msgFragment);
			fragmentTransaction.commit();
			// Runs the add at once instead of later on the main loop, so the fragment is already
			// in its container when setLayout resizes the containers.
			mFragmentManager.executePendingTransactions();
		}
		setLayout(TAB_ONE_INDEX);

	}

	/**
	 * switch to advice view
	 */
	private void toTwoView() {
		if (null == adviceFragment) {
			adviceFragment = new AdviceFragment();
			// transaction
			FragmentTransaction fragmentTransaction = mFragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.two_fragment_container, adviceFragment);
			fragmentTransaction.commit();
			mFragmentManager.executePendingTransactions();
		}
		setLayout(TAB_TWO_INDEX);
	}

	/**
	 * switch to common questions view
	 */
	private void toThreeView() {
		if (null == quesFragment) {
			quesFragment = new NomalQuesFragment();
			// transaction
			FragmentTransaction fragmentTransaction = mFragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.three_fragment_container, quesFragment);
			fragmentTransaction.commit();
			mFragmentManager.executePendingTransactions();
		}
		setLayout(TAB_THREE_INDEX);
	}

	private void setLayout(int index) {

		currentIndex = index;
		// For example, index 1 gives the feedback container full size and both other containers
		// zero width.
		switch (index) {
		case TAB_ONE_INDEX:
			one_fragment_container
					.setLayoutParams(LINEARLAYOUT_MATCH_PARENT_PARAMS);
			two_fragment_container
					.setLayoutParams(LINEARLAYOUT_ZERO_WIDTH_PARAMS);
			three_fragment_container
					.setLayoutParams(LINEARLAYOUT_ZERO_WIDTH_PARAMS);
			break;
		case TAB_TWO_INDEX:
			one_fragment_container
					.setLayoutParams(LINEARLAYOUT_ZERO_WIDTH_PARAMS);
			two_fragment_container
					.setLayoutParams(LINEARLAYOUT_MATCH_PARENT_PARAMS);
			three_fragment_container
					.setLayoutParams(LINEARLAYOUT_ZERO_WIDTH_PARAMS);
			break;
		case TAB_THREE_INDEX:
			one_fragment_container
					.setLayoutParams(LINEARLAYOUT_ZERO_WIDTH_PARAMS);
			two_fragment_container
					.setLayoutParams(LINEARLAYOUT_ZERO_WIDTH_PARAMS);
			three_fragment_container
					.setLayoutParams(LINEARLAYOUT_MATCH_PARENT_PARAMS);
			break;
		default:
			break;
		}
		// set text's color
		for (int i = 0; i < textViews.length; i++) {
			textViews[i]
					.setTextColor(i == index ? getResources().getColor(
							R.color.tab_focus) : getResources().getColor(
							R.color.new_text_gray));
		}

	}

}
