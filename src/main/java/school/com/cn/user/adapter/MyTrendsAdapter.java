/*
 * Adapter whose rows are JSON strings, one per trend. Each string is parsed again on every getView
 * call to fill writer, content and time. The ArrayList passed to the constructor is not kept.
 */
package school.com.cn.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import school.com.cn.R;
import school.com.cn.user.entity.FriendCircleItemEntity;

/**
 * 我的动态：每一条是 circleList 中一项的 JSON 文本，显示发布人、内容和时间。
 */
public class MyTrendsAdapter extends BaseAdapter {

	private Context context;
	private String[] jsonItems;

	public MyTrendsAdapter(Context context, ArrayList<FriendCircleItemEntity> list, String[] jsonItems) {
		// 数据来自 jsonItems，list 目前总是空的
		this.context = context;
		this.jsonItems = jsonItems;
	}

	@Override
	public int getCount() {
		// The row count is the array length, so jsonItems must not be null.
		return jsonItems.length;
	}

	@Override
	public Object getItem(int position) {
		return jsonItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_trends, parent, false);
			holder = new ViewHolder();
			holder.writer = (TextView) convertView.findViewById(R.id.item_trend_writer);
			holder.content = (TextView) convertView.findViewById(R.id.item_trend_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_trend_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// getString throws when a key is missing, so one absent key blanks the whole row.
			// Example: with no "issueTime", writer and content are set and then cleared in the
			// catch.
			JSONObject item = new JSONObject(jsonItems[position]);
			holder.writer.setText(item.getString("writerName"));
			holder.content.setText(item.getString("issueContent"));
			holder.time.setText(item.getString("issueTime"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing matters because a recycled row would otherwise keep the previous item's
			// text.
			holder.writer.setText("");
			holder.content.setText("");
			holder.time.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView writer, content, time;
	}
}
