package school.com.cn.common.view.swipmenulist;

/**
 * 为每一行创建侧滑菜单。
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
