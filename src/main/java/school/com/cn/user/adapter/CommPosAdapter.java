/*
 * Adapter for the shared job list. Each row shows one PostEntity's name, salary, requirements,
 * publisher, company and posting age, plus the publisher photo loaded by Picasso. Rows are
 * recycled through a ViewHolder kept in the view tag, so each call rewrites every field.
 */
package school.com.cn.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import school.com.cn.R;
import school.com.cn.user.entity.PostEntity;

/**
 * 职位列表：职位名、薪资、要求，以及发布者和公司。
 */
public class CommPosAdapter extends BaseAdapter {

	private List<PostEntity> list;
	private Context context;

	/**
	 * The list is held by reference, not copied, so the caller must call notifyDataSetChanged
	 * after changing it.
	 */
	public CommPosAdapter(List<PostEntity> list, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_pos, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_pos_name);
			holder.salary = (TextView) convertView.findViewById(R.id.item_pos_salary);
			holder.require = (TextView) convertView.findViewById(R.id.item_pos_require);
			holder.photo = (ImageView) convertView.findViewById(R.id.item_pos_photo);
			holder.publisher = (TextView) convertView.findViewById(R.id.item_pos_publisher);
			holder.company = (TextView) convertView.findViewById(R.id.item_pos_company);
			holder.time = (TextView) convertView.findViewById(R.id.item_pos_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PostEntity entity = list.get(position);
		holder.name.setText(entity.getPosName());
		// Example: "6" and "10" give "6k-10k". City "Shanghai", work year "3" and degree
		// "Bachelor" give "Shanghai | 3 | Bachelor". A null field shows the word "null".
		holder.salary.setText(entity.getLatestSalary() + "k-" + entity.getHighestSalary() + "k");
		holder.require.setText(entity.getCityName() + " | " + entity.getWorkYear() + " | " + entity.getDegreeName());
		holder.publisher.setText(entity.getPublisherName() + " · " + entity.getPublisherPost());
		holder.company.setText(entity.getCompanyName());
		// dateDiffVal is shown as delivered, with no date formatting here.
		holder.time.setText(entity.getDateDiffVal());
		// Picasso binds the request to this ImageView, so a recycled row's earlier photo load is
		// replaced rather than landing here later.
		Picasso.with(context).load(entity.getPublisherPhoto()).into(holder.photo);
		return convertView;
	}

	static class ViewHolder {
		TextView name, salary, require, publisher, company, time;
		ImageView photo;
	}
}
