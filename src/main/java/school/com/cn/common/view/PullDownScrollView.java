package school.com.cn.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：竖直的 LinearLayout，头部在最上方，内容（通常是一个 ScrollView）在其下。
 * 内容已滚到顶部时向下拉，超过一定距离后松开即刷新。
 */
public class PullDownScrollView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(PullDownScrollView view);
	}

	// 手指移动距离与头部拉伸距离之比
	private static final int RATIO = 2;

	private IPullDownElastic elastic;
	private RefreshListener refreshListener;
	private int state = IPullDownElastic.DONE;
	private float startY;
	private int touchSlop;
	private int refreshDistance;

	public PullDownScrollView(Context context) {
		super(context);
		init(context);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setPullDownElastic(IPullDownElastic elastic) {
		if (this.elastic != null) {
			removeView(this.elastic.getElasticLayout());
		}
		this.elastic = elastic;
		addView(elastic.getElasticLayout(), 0,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 刷新结束，头部收起。未在刷新时调用也无妨。
	 */
	public void finishRefresh() {
		changeState(IPullDownElastic.DONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			return ev.getY() - startY > touchSlop && contentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state != IPullDownElastic.REFRESHING) {
				int pull = (int) ((ev.getY() - startY) / RATIO);
				if (pull <= 0) {
					changeState(IPullDownElastic.DONE);
				} else if (pull >= refreshDistance) {
					changeState(IPullDownElastic.RELEASE_TO_REFRESH);
				} else {
					changeState(IPullDownElastic.PULL_DOWN);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == IPullDownElastic.RELEASE_TO_REFRESH) {
				if (refreshListener != null) {
					changeState(IPullDownElastic.REFRESHING);
					refreshListener.onRefresh(this);
				} else {
					changeState(IPullDownElastic.DONE);
				}
			} else if (state == IPullDownElastic.PULL_DOWN) {
				changeState(IPullDownElastic.DONE);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	// 内容中没有能再向上滚动的子视图
	private boolean contentAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if ((elastic == null || child != elastic.getElasticLayout())
					&& child.canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}

	private void changeState(int newState) {
		state = newState;
		if (elastic != null) {
			elastic.changeState(newState);
		}
	}
}
