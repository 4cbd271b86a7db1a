package school.com.cn.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页为实心。
 */
public class CirclePageIndicator extends View {

	private ViewPager viewPager;
	private int currentPage;
	private final float radius;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.GRAY);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		currentPage = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				invalidate();
			}
		});
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float gap = radius * 3;
		float startX = (getWidth() - gap * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(startX + gap * i, cy, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}
}
