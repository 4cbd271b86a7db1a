package school.com.cn.common.view;

import android.view.View;

/**
 * PullDownScrollView 的下拉头部。
 */
public interface IPullDownElastic {

	int DONE = 0;
	int PULL_DOWN = 1;
	int RELEASE_TO_REFRESH = 2;
	int REFRESHING = 3;

	/** 头部视图，由 PullDownScrollView 放在最上方 */
	View getElasticLayout();

	/** 按状态显示提示 */
	void changeState(int state);
}
