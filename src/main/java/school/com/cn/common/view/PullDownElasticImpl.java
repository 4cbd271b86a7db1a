package school.com.cn.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 下拉头部：一行提示文字，空闲时隐藏。
 */
public class PullDownElasticImpl implements IPullDownElastic {

	private TextView tipsText;

	public PullDownElasticImpl(Context context) {
		tipsText = new TextView(context);
		tipsText.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		tipsText.setPadding(pad, pad, pad, pad);
		tipsText.setVisibility(View.GONE);
	}

	@Override
	public View getElasticLayout() {
		return tipsText;
	}

	@Override
	public void changeState(int state) {
		switch (state) {
		case PULL_DOWN:
			tipsText.setText("下拉刷新");
			tipsText.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			tipsText.setText("松开刷新");
			tipsText.setVisibility(View.VISIBLE);
			break;
		case REFRESHING:
			tipsText.setText("正在刷新...");
			tipsText.setVisibility(View.VISIBLE);
			break;
		default:
			tipsText.setVisibility(View.GONE);
			break;
		}
	}
}
