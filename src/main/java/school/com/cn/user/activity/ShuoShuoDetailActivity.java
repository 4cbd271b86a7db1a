/*
 * Shows a post's detail as a pull-to-refresh list with a header view, together with a message
 * input and an emoji panel. initView wires the views, hands the panel, pager, indicator and input
 * to FacePageUtil, and registers this activity as both the click and the scroll listener. The
 * emoji button toggles the panel, and any change in scroll state hides both the soft keyboard and
 * the panel.
 */
package school.com.cn.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.util.FacePageUtil;
import school.com.cn.common.util.Util;
import school.com.cn.common.view.CirclePageIndicator;
import school.com.cn.common.view.PullToRefreshListView;
import school.com.cn.user.adapter.ShuoShuoDetailAdapter;

public class ShuoShuoDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	private PullToRefreshListView listView;
	private Context mContext;
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	private View headView;
	private EditText msg_edit;
	private ImageView emoj_view;
	private TextView send_btn;
	
	private CirclePageIndicator indicator;
	private ViewPager vp_contains;
	private RelativeLayout emoj_layout;
	private FacePageUtil facePageUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuoshuo_detail);
		mContext = this;
		initView();

	}
	
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		msg_edit = (EditText) findViewById(R.id.msg_edit);
		send_btn = (TextView) findViewById(R.id.send_btn);
		emoj_view = (ImageView) findViewById(R.id.emoj_view);
		
		comm_top_bar_mid_text.setText("说说详情");

		headView = View.inflate(mContext, R.layout.shuoshuo_detail_head, null);
		// The header is added before setAdapter so the list shows it above the adapter's rows.
		listView.addHeaderView(headView);
		
		listView.setAdapter(new ShuoShuoDetailAdapter(this));
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		vp_contains = (ViewPager) findViewById(R.id.vp_contains);
		emoj_layout = (RelativeLayout) findViewById(R.id.emoj_layout);
		
		// The helper gets the panel, pager, indicator and input box together and is filled once
		// here, before any click can show the panel.
		facePageUtil = new FacePageUtil(mContext, emoj_layout, vp_contains, indicator, msg_edit);
		facePageUtil.initFacePage();
		
		comm_top_bar_left_btn.setOnClickListener(this);
		emoj_view.setOnClickListener(this);
		listView.setOnScrollListener(this);
		send_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emoj_view:
			if (emoj_layout.getVisibility() == View.GONE) {
				emoj_layout.setVisibility(View.VISIBLE);
				// The keyboard is hidden when the panel opens, so only the panel occupies the
				// space below the input.
				Util.hideSoftKeyboard(this, msg_edit);
			} else {
				emoj_layout.setVisibility(View.GONE);
			}

			break;
		case R.id.comm_top_bar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires on every scroll-state change, including the start of a drag, so scrolling the list
		// closes both the keyboard and the panel.
		Util.hideSoftKeyboard(this, msg_edit);
		emoj_layout.setVisibility(View.GONE);
	}
}
