package school.com.cn.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.BaseFragment;
import school.com.cn.R;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.select.SelectUserNameActivity;
import school.com.cn.common.util.DateUtils;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.view.swipmenulist.SwipeMenu;
import school.com.cn.common.view.swipmenulist.SwipeMenuCreator;
import school.com.cn.common.view.swipmenulist.SwipeMenuItem;
import school.com.cn.common.view.swipmenulist.SwipeMenuListView;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.company.TrendsListActivity;
import school.com.cn.helpesk.HelpEdkChatActivity;
import school.com.cn.user.activity.ChatActivity;
import school.com.cn.user.activity.SystemHelperActivity;
import school.com.cn.user.adapter.PersonAdapter;

public class CompanyTabTwoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Activity activity;
	private Button comm_top_bar_left_btn,comm_top_bar_right_btn;
	private TextView comm_top_bar_mid_text;
	
	private SwipeMenuListView contact_list;
	private PersonAdapter adapter;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();

	private View header_view;
	private TextView msg_number,trends_desc;
	
	private View msg_view;
	private TextView item_desc,item_time;
	private TextView sys_msg_number;
	
	private View help_view;
	private TextView help_desc,help_time,help_number;
	private EMConversation emConversation;
	private boolean hidden;

	private TextView tab_two_mid_title;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_tab_new_ui, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		comm_top_bar_left_btn = (Button) view.findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setVisibility(View.GONE);
		
		comm_top_bar_right_btn = (Button)view.findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_right_btn.setText(getString(R.string.contact_person));
		comm_top_bar_right_btn.setVisibility(View.VISIBLE);
		comm_top_bar_right_btn.setOnClickListener(this);
		
		comm_top_bar_mid_text = (TextView) view.findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText(getString(R.string.user_two_title));
		
		contact_list = (SwipeMenuListView) view.findViewById(R.id.contact_list);
		
		header_view = view.findViewById(R.id.header_view);
		header_view.setOnClickListener(this);
		msg_number = (TextView) header_view.findViewById(R.id.msg_number);
		trends_desc = (TextView) header_view.findViewById(R.id.trends_desc);
		
		msg_view = view.findViewById(R.id.msg_view);
		item_desc = (TextView) msg_view.findViewById(R.id.item_desc);
		item_time = (TextView) msg_view.findViewById(R.id.item_time);
		sys_msg_number = (TextView) msg_view.findViewById(R.id.sys_msg_number);
		msg_view.setOnClickListener(this);
		
		tab_two_mid_title = (TextView) view.findViewById(R.id.tab_two_mid_title);
		tab_two_mid_title.setText("最近联系的求职者");
		help_view = view.findViewById(R.id.help_view);
		help_desc = (TextView) help_view.findViewById(R.id.help_desc);
		help_time = (TextView) help_view.findViewById(R.id.help_time);
		help_number = (TextView) help_view.findViewById(R.id.help_number);
		help_view.setOnClickListener(this);
		
		initContactList();
	}

	public void initContactList() {
		conversationList.addAll(loadConversationsWithRecentChat());
		if(conversationList.size() > 0){
			tab_two_mid_title.setVisibility(View.VISIBLE);
		}else{
			tab_two_mid_title.setVisibility(View.GONE);
		}
		adapter = new PersonAdapter(activity, 1, conversationList,1);
		
		contact_list.setOnItemClickListener(this);
		contact_list.setAdapter(adapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				deleteItem.setWidth(dp2px(80));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		contact_list.setMenuCreator(creator);
		contact_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					EMConversation conversation = conversationList.get(position);
					String username = conversation.getUserName();
					EMChatManager.getInstance().clearConversation(username);
					refresh();
					break;
				}
				return false;
			}
		});
	}
	
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			if(!((CompanyMainActivity) getActivity()).isConflict) {
				refresh();
			}
		}
		new LoadDataTask().execute();
		new GetSysInfoTask().execute();
	}

	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		if(adapter != null){
			adapter.notifyDataSetChanged();
			if(emConversation != null){
				if (emConversation.getUnreadMsgCount() > 0) {
					help_number.setVisibility(View.VISIBLE);
				}else{
					help_number.setVisibility(View.GONE);
				}
				if(emConversation.getAllMsgCount() > 0){
					EMMessage lastMessage = emConversation.getLastMessage();
					help_desc.setText(adapter.getMessageDigest(lastMessage, activity));
					help_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
				}
			}
		}
	}
	
	private List<EMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			if("528kefu".equals(sortItem.second.getUserName())){
				emConversation = sortItem.second;
			}
			if (!"admin".equals(sortItem.second.getUserName()) && !"528kefu".equals(sortItem.second.getUserName())) {
				list.add(sortItem.second);
			}
		}
		return list;
	}

	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_top_bar_right_btn:
			Intent master_intent = new Intent(activity,SelectUserNameActivity.class);
			master_intent.putExtra("type", 2);
			startActivity(master_intent);
			break;
		case R.id.help_view:
			Intent helpIntent = new Intent(activity, HelpEdkChatActivity.class);
			helpIntent.putExtra("is_help", true);
			startActivity(helpIntent);
			break;
		case R.id.msg_view:
			Intent i = new Intent(activity, SystemHelperActivity.class);
			i.putExtra("type", 0);
			startActivity(i);
			break;
		case R.id.header_view:
			msg_number.setVisibility(View.GONE);
			CompanyMainActivity.trends_msg_number.setVisibility(View.GONE);
			startActivity(new Intent(activity, TrendsListActivity.class));
			break;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (((CompanyMainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((CompanyMainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> partentView, View view, int position, long id) {
		String tip = "不能和自己聊天";
		// 点击聊天
		EMConversation contact = adapter.getItem(position);
		String username = contact.getUserName();
		if (username.equals(WuerbaApplication.getInstance().getUserName()))
			Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
		else {
			Intent intent = new Intent(activity, ChatActivity.class);
			intent.putExtra("userid", username);
			intent.putExtra("type", "");
			startActivity(intent);
		}
	}
	
	class GetSysInfoTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... args) {
			String path = "http://boss.company.example/myTip/getUnReadMyTips.do";
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("userId", SharedPreferencesKeeper.readInfomation(activity, 2)));
			return HttpUtil.doPost(path, list, activity);
		}
		@Override
		protected void onPostExecute(String result) {
			if(!"0".equals(result)){
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if(code == 0){
						if(jsonObject.getString("data").equals("null")){
							//没有未读
							msg_view.setVisibility(View.GONE);
						}else{
							JSONObject dataObject = jsonObject.getJSONObject("data");
							item_desc.setText(dataObject.getString("title"));
							item_time.setText(dataObject.getString("createDate"));
							msg_view.setVisibility(View.VISIBLE);
							sys_msg_number.setVisibility(View.VISIBLE);
						}
					}else{
						if(jsonObject.getString("data").equals("null")){
							//无未读消息
							msg_view.setVisibility(View.GONE);
						}else{
							sys_msg_number.setVisibility(View.GONE);
							JSONObject dataObject = jsonObject.getJSONObject("data");
							item_desc.setText(dataObject.getString("title"));
							item_time.setText(dataObject.getString("createDate"));
							msg_view.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg_view.setVisibility(View.GONE);
				}
			}else{
				msg_view.setVisibility(View.GONE);
			}
		}
	}
	
	class LoadDataTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... args) {
			String path = "http://boss.company.example/boss/getBossHistoryListCount.do";
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("bossId",SharedPreferencesKeeper.readInfomation(activity, 2)));
			return HttpUtil.doPostWithSign(path, list, activity);
		}
		@Override
		protected void onPostExecute(String result) {
			if(!"0".equals(result)){
				try {
					JSONObject object = new JSONObject(result);
					if(object.getString("code").equals("0")){
						if("0".equals(object.getString("data"))){
							trends_desc.setText("暂无新消息");
							CompanyMainActivity.trends_msg_number.setVisibility(View.GONE);
							msg_number.setVisibility(View.INVISIBLE);
						}else{
							JSONObject json = object.getJSONObject("data");
							int one = json.getInt("one");
							int two = json.getInt("two");
							int zero = json.getInt("zero");
							StringBuilder str = new StringBuilder();
							if(one != 0){
								str.append("，"+one+"人看过您");
							}
							if(zero != 0){
								str.append("，"+zero+"人感兴趣");
							}
							if(two != 0){
								str.append("，"+two+"个新人加入");
							}
							String desc = str.toString().replaceFirst("，", "");
							msg_number.setVisibility(View.VISIBLE);
							CompanyMainActivity.trends_msg_number.setVisibility(View.VISIBLE);
							trends_desc.setText(desc);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
