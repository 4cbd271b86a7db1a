package school.com.cn.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表。构造时加入下拉头部，它在适配器中的位置是 0。
 * 在列表顶部向下拉，超过一定距离后松开即刷新。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	// 手指移动距离与头部拉伸距离之比
	private static final int RATIO = 2;

	private LinearLayout headView;
	private LinearLayout headContent;
	private TextView tipsText;
	private TextView lastUpdatedText;

	private OnRefreshListener refreshListener;
	private int state = DONE;
	private boolean recording;
	private float startY;
	private int refreshDistance;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		refreshDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.VERTICAL);
		headContent = new LinearLayout(context);
		headContent.setOrientation(LinearLayout.VERTICAL);
		int pad = refreshDistance / 5;
		headContent.setPadding(pad, pad, pad, pad);
		tipsText = new TextView(context);
		tipsText.setText("下拉刷新");
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setTextSize(12);
		headContent.addView(tipsText);
		headContent.addView(lastUpdatedText);
		headContent.setVisibility(View.GONE);
		headView.addView(headContent);
		addHeaderView(headView, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 刷新结束：写入最后更新时间，头部收起。未在刷新时调用也无妨。
	 */
	public void onRefreshComplete(String lastUpdated) {
		lastUpdatedText.setText(lastUpdated);
		changeState(DONE, 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 是否在顶部由 getFirstVisiblePosition() 判断，不依赖本回调
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 同上
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			recording = getFirstVisiblePosition() == 0;
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = event.getY();
			}
			if (recording && state != REFRESHING) {
				int pull = (int) ((event.getY() - startY) / RATIO);
				if (pull <= 0) {
					changeState(DONE, 0);
				} else if (pull >= refreshDistance) {
					changeState(RELEASE_TO_REFRESH, pull);
				} else {
					changeState(PULL_TO_REFRESH, pull);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			if (state == RELEASE_TO_REFRESH) {
				if (refreshListener != null) {
					changeState(REFRESHING, 0);
					refreshListener.onRefresh();
				} else {
					changeState(DONE, 0);
				}
			} else if (state == PULL_TO_REFRESH) {
				changeState(DONE, 0);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void changeState(int newState, int pull) {
		state = newState;
		switch (newState) {
		case DONE:
			headContent.setVisibility(View.GONE);
			tipsText.setText("下拉刷新");
			break;
		case PULL_TO_REFRESH:
			headContent.setVisibility(View.VISIBLE);
			tipsText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headContent.setVisibility(View.VISIBLE);
			tipsText.setText("松开刷新");
			break;
		case REFRESHING:
			headContent.setVisibility(View.VISIBLE);
			tipsText.setText("正在刷新...");
			break;
		}
		headView.setPadding(0, pull / 2, 0, 0);
	}
}
