/*
 * Turns a list of the company's posts into rows of name, salary range and requirements. Each
 * inflated row is reused through a ViewHolder stored in its tag.
 */
package school.com.cn.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import school.com.cn.R;
import school.com.cn.user.entity.PostEntity;

/**
 * 公司发布的职位：职位名、薪资和要求。
 */
public class PublishPosAdapter extends BaseAdapter {

	private List<PostEntity> list;
	private Context context;

	/**
	 * The list is kept by reference, so changes the caller makes show up after
	 * notifyDataSetChanged; mode is not stored.
	 */
	public PublishPosAdapter(List<PostEntity> list, Context context, int mode) {
		// mode 0：选择职位发起聊天，目前唯一的用法
		this.list = list;
		this.context = context;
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
		// Only a fresh row is inflated and looked up. A recycled row hands back its holder, so the
		// text set below must overwrite every field.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_pos, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_publish_name);
			holder.salary = (TextView) convertView.findViewById(R.id.item_publish_salary);
			holder.require = (TextView) convertView.findViewById(R.id.item_publish_require);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PostEntity entity = list.get(position);
		holder.name.setText(entity.getPosName());
		// Example: latestSalary "5" and highestSalary "8" give "5k-8k"; a null part prints as
		// "null".
		holder.salary.setText(entity.getLatestSalary() + "k-" + entity.getHighestSalary() + "k");
		holder.require.setText(entity.getCityName() + " | " + entity.getWorkYear() + " | " + entity.getDegreeName());
		return convertView;
	}

	static class ViewHolder {
		TextView name, salary, require;
	}
}
