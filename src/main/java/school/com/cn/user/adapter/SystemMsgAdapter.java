/*
 * Draws each TrendEntity as an image, a title and a description. Rows are inflated with the
 * activity's inflater and recycled through a ViewHolder in the view tag. The type argument is not
 * stored.
 */
package school.com.cn.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import school.com.cn.R;
import school.com.cn.user.entity.TrendEntity;

/**
 * 消息列表（type 1 为招聘会列表）：图片、标题、简介。
 */
public class SystemMsgAdapter extends BaseAdapter {

	private List<TrendEntity> list;
	private Activity activity;

	public SystemMsgAdapter(List<TrendEntity> list, Activity activity, int type) {
		// 目前只有招聘会列表（type 1）使用，各类型显示相同
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_system_msg, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_msg_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_msg_title);
			holder.desc = (TextView) convertView.findViewById(R.id.item_msg_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TrendEntity entity = list.get(position);
		holder.title.setText(entity.getName());
		holder.desc.setText(entity.getDesc());
		// 没有图片时 head_img 为 ""
		if (entity.getHead_img() == null || "".equals(entity.getHead_img())) {
			Picasso.with(activity).cancelRequest(holder.img);
			holder.img.setImageDrawable(null);
		} else {
			// Otherwise Picasso loads the URL into the view, replacing any earlier request bound
			// to it.
			Picasso.with(activity).load(entity.getHead_img()).into(holder.img);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title, desc;
	}
}
