/*
 * Recent-conversation list built on ArrayAdapter, which holds the EMConversation list. getView
 * fills the name, unread badge, last-message digest and time. getMessageDigest turns the last
 * message into a one-line preview.
 */
package school.com.cn.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.Date;
import java.util.List;

import school.com.cn.R;
import school.com.cn.common.util.DateUtils;

/**
 * 最近会话列表：对方名称、最后一条消息摘要、时间和未读数。
 */
public class PersonAdapter extends ArrayAdapter<EMConversation> {

	private Activity activity;

	public PersonAdapter(Activity activity, int resource, List<EMConversation> objects, int type) {
		// 行布局固定为 item_person，resource 与 type 未用
		super(activity, R.layout.item_person, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_person, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_person_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_person_time);
			holder.msg = (TextView) convertView.findViewById(R.id.item_person_msg);
			holder.unread = (TextView) convertView.findViewById(R.id.item_person_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EMConversation conversation = getItem(position);
		holder.name.setText(conversation.getUserName());
		// Example: 3 unread shows "3". 0 hides the badge with GONE, which also clears a count left
		// by a recycled row.
		if (conversation.getUnreadMsgCount() > 0) {
			holder.unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unread.setVisibility(View.VISIBLE);
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		EMMessage lastMessage = conversation.getLastMessage();
		// A conversation with no messages gets both texts blanked, so a recycled row shows nothing
		// stale.
		if (lastMessage != null) {
			holder.msg.setText(getMessageDigest(lastMessage, activity));
			// The message time goes into Date, which reads it as milliseconds since the epoch, and
			// DateUtils then formats it.
			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		} else {
			holder.msg.setText("");
			holder.time.setText("");
		}
		return convertView;
	}

	/**
	 * 消息摘要：文字消息为其内容，其它类型为类型名称。
	 */
	public String getMessageDigest(EMMessage message, Context context) {
		// Only TXT reads the body, casting it to TextMessageBody. Every other listed type maps to
		// a fixed bracketed label, and an unlisted type gives "".
		switch (message.getType()) {
		case TXT:
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case LOCATION:
			return "[位置]";
		case VIDEO:
			return "[视频]";
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}

	static class ViewHolder {
		TextView name, time, msg, unread;
	}
}
