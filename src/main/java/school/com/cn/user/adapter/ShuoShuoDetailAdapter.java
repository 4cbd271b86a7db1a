/*
 * Empty adapter: getCount is fixed at 0 and getItem at null, so the list never asks it for a row
 * view.
 */
package school.com.cn.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 说说详情的评论列表。详情页不传入数据，列表为空，内容只有页头。
 */
public class ShuoShuoDetailAdapter extends BaseAdapter {

	/**
	 * The context argument is not stored.
	 */
	public ShuoShuoDetailAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 没有行，不会被调用
		return convertView;
	}
}
