/*
 * Shows a paged, pull-to-refresh list of positions fetched from the server for the user id stored
 * at preference key 2, and opens ChatActivity for the position tapped. Each load runs on a
 * background thread that posts one Message to handler: what holds the row count, 0 for no rows or
 * -1 for a failure, and arg1 carries the list action. handler then replaces or extends list,
 * updates the footer and the paging state on the main thread. pos_loading, pos_pageIndex and
 * pos_curLvDataState are shared by scrolling, refreshing, the loader and handler, and together
 * they decide when the next page may be requested.
 */
package school.com.cn.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import school.com.cn.AppManager;
import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.UIHelper;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.view.PullToRefreshListView;
import school.com.cn.company.adapter.PublishPosAdapter;
import school.com.cn.user.activity.ChatActivity;
import school.com.cn.user.entity.CompanyConfig;
import school.com.cn.user.entity.PostEntity;

/**
 * @desc 老板选择职位以发聊天请求或主动对话
 */
public class ChoicePublishActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, AbsListView.OnScrollListener {

	private Context mContext;
	private Button comm_top_bar_left_btn;
	private PublishPosAdapter adapter;
	private PullToRefreshListView listView;
	private TextView comm_top_bar_mid_text;

	private CompanyConfig company;
	/**
	 * Holds one of UIHelper's LISTVIEW_DATA_MORE, FULL or EMPTY values, and only MORE lets a
	 * scroll to the footer fetch another page.
	 */
	private int pos_curLvDataState;
	/**
	 * True from the start of a network load until handler finishes, so a second load-more is
	 * blocked and onRefresh only closes the header.
	 */
	private boolean pos_loading = false; 

	/**
	 * One-based page number sent as pageNo. It goes up before a load-more, is reset to 1 on
	 * refresh, and goes back down when a load-more is offline or fails.
	 */
	private int pos_pageIndex = 1;

	/**
	 * The rows on screen, which handler changes in place before notifying the adapter.
	 */
	private List<PostEntity> list = new ArrayList<PostEntity>();
	
	private View footer_view;
	private TextView footer_textview;
	private ProgressBar footer_progressbar;
	private String bossName;
	private int bossUserId;
	private int bossPosId;
	private String bossPhoto;
	private String personalName;
	private int personalUserid;
	private String userId = "";
	private String type = "fromUserDetail";
	private String personalPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_publish);
		company = CompanyConfig.getInstance();
		mContext = this;
		initView();
		// The first load uses the REFRESH action, so handler replaces the list and closes the
		// header.
		loadPosNetData(pos_pageIndex, handler, UIHelper.LISTVIEW_ACTION_REFRESH);


	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// Missing int extras fall back to 0, and any exception is swallowed so the view setup
		// below still runs.
		try {
			userId = getIntent().getStringExtra("userid");
			personalName = getIntent().getStringExtra("personalName");
			personalPhoto = getIntent().getStringExtra("personalPhoto");
			personalUserid = getIntent().getIntExtra("personalUserid", 0);
			bossName = this.getIntent().getStringExtra("bossName");
			bossPosId = this.getIntent().getIntExtra("bossPosId", 0);
			bossPhoto = this.getIntent().getStringExtra("bossPhoto");
			type = this.getIntent().getStringExtra("type");
			bossUserId = this.getIntent().getIntExtra("bossUserId", 0);
		} catch (Exception e) {
		}
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText(getString(R.string.choice_pos));
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// The adapter is given this same list object that handler later fills.
		adapter = new PublishPosAdapter(list, mContext, 0);
		listView.setAdapter(adapter);
		initListView();
		listView.setOnItemClickListener(this);
		comm_top_bar_left_btn.setOnClickListener(this);
	}
	

	//初始化底部加更多项
	private void initListView(){
		footer_view = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null);//实例化底部布局
		footer_textview = (TextView) footer_view.findViewById(R.id.listview_foot_more);
		footer_progressbar = (ProgressBar) footer_view.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footer_view);//添加底部加更多项
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comm_top_bar_left_btn:// 返回
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项为下拉刷新头部
		if (position==0 || view==footer_view) {
			return;
		}
		Intent intent = new Intent(mContext, ChatActivity.class);
		intent.putExtra("personalName", personalName);

		intent.putExtra("personalPhoto", personalPhoto);

		intent.putExtra("personalUserid", personalUserid);
		// The boss fields come from preference keys 2, 10 and 13, not from the bossName, bossPhoto
		// and bossUserId extras read in initView; the key 2 value is also the userId sent with the
		// request.
		intent.putExtra("bossUserId", Integer.parseInt(SharedPreferencesKeeper.readInfomation(mContext, 2)));
		intent.putExtra("bossName", SharedPreferencesKeeper.readInfomation(mContext, 10));
		intent.putExtra("bossPhoto", SharedPreferencesKeeper.readInfomation(mContext, 13));
		intent.putExtra("type", type);
		intent.putExtra("userid", userId);
		// The header takes position 0, so position 3 maps to list.get(2), and its posId string is
		// parsed to an int for ChatActivity.
		intent.putExtra("bossPosId", Integer.parseInt(list.get(position-1).getPosId()));
		startActivity(intent);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded so the pull-to-refresh list still gets scroll events now that this activity is
		// its scroll listener.
		listView.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page.
		if (list.size() == 0) 			return;
		
		boolean scrollEnd = false;
		try {
			// The footer being the last visible row means the user has reached the bottom, and an
			// exception here leaves scrollEnd false so no load starts.
			if (view.getPositionForView(footer_view) == view.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {}
		
		if (scrollEnd) {
			// For example, once page 2 has loaded with state MORE and nothing running,
			// pos_pageIndex goes from 2 to 3 and page 3 is requested.
			if (pos_curLvDataState == UIHelper.LISTVIEW_DATA_MORE && pos_loading == false) {
				// Set before the thread starts so further scroll events cannot request the same
				// page again.
				pos_loading = true;
				listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
				footer_textview.setText("载入中...");
				footer_progressbar.setVisibility(View.VISIBLE);
				pos_pageIndex ++;
				loadPosNetData(pos_pageIndex,handler,UIHelper.LISTVIEW_ACTION_SCROLL);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onRefresh() {
		// While a load runs the pull only closes, so a late load-more page is not added to the
		// refreshed list.
		if (pos_loading) {
			listView.onRefreshComplete("最近更新："+new Date().toLocaleString());
			return;
		}
		pos_pageIndex=1;
		loadPosNetData(pos_pageIndex, handler, UIHelper.LISTVIEW_ACTION_REFRESH);
	}
	
	private void loadPosNetData(int index,Handler handler,int listview_action){
		// The offline branch starts no thread and handler never runs, so it resets the footer,
		// state and loading flag itself.
		if (!AppManager.isNetworkConnected(mContext)) {
			pos_curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
			footer_textview.setText("网络无连接");
			footer_progressbar.setVisibility(View.GONE);
			pos_loading = false;
			if (listview_action == UIHelper.LISTVIEW_ACTION_REFRESH) {
				listView.onRefreshComplete("最近更新："+new Date().toLocaleString());
				listView.setSelection(0);
			}
			// Gives back the page a load-more advanced, for example 3 to 2; on a refresh 1 drops
			// to 0 and is clamped back to 1.
			pos_pageIndex--;
			if (pos_pageIndex < 1) 
				pos_pageIndex = 1;
		}else {
			pos_loading = true;
			new Thread(){
				public void run() {
					// A fresh message starts with what 0 and obj null, so a code 0 reply whose
					// data is "null" reaches handler as the no-rows case.
					Message message = handler.obtainMessage();
					try {
						String url = "http://api.example/position/getPositionListByUserId.do";
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("userId", SharedPreferencesKeeper.readInfomation(mContext, 2)));
						// The thread reads the pos_pageIndex field when it runs, not the index
						// argument.
						param.add(new BasicNameValuePair("pageNo", pos_pageIndex+""));
						param.add(new BasicNameValuePair("pageSize", UIHelper.PAGE_SIZE+""));
						String result = HttpUtil.doPost(url, param, mContext);
						JSONObject object = new JSONObject(result);
						// Code 0 is success; any other code sends -1 with the server's msg text.
						if (object.getInt("code")==0) {
							List<PostEntity> list = new ArrayList<PostEntity>();
							String data = object.getString("data");
							if (!data.equals("null")) {
								JSONArray array = object.getJSONArray("data");
								if (array.length() > 0)  {
									for (int i = 0; i < array.length(); i++) {
										JSONObject json = array.getJSONObject(i);
										PostEntity entity = new PostEntity();
										String postId = json.getString("posId");
										String postName = json.getString("postName");
										entity.setPosId(postId);
										entity.setPosName(postName);
										entity.setPostTypeId(json.getString("postTypeId"));
										entity.setLatestSalary(json.getString("latestSalary"));
										entity.setHighestSalary(json.getString("highestSalary"));
										// workYear passes through CommonUtils.initWorkYearByPos
										// before it is stored.
										entity.setWorkYear(CommonUtils.initWorkYearByPos(json.getString("workYear")));
										entity.setDegreeName(json.getString("degreeName"));
										entity.setCityName(json.getString("cityName"));
										entity.setPosStatus(json.getString("posStatus"));

										list.add(entity);
									}
									// what becomes the number of rows parsed; the empty-array
									// branch below sends 0 with an empty list.
									message.what = list.size();
									message.obj = list;
								}else {
									message.what = list.size();
									message.obj = list;
								}
							}
						}else{
							message.what = -1;
							message.obj = object.getString("msg");
						}
					} catch (Exception e) {
						// Any exception, from the request, JSON parsing or a missing field, sends
						// -1 with the exception, whose toString the footer then shows.
						message.what = -1;
						message.obj = e;
					}finally{
						// The finally block sends exactly one message per threaded load and tags
						// it with the action, so handler knows whether to replace or append.
						message.arg1 = listview_action;
						handler.sendMessage(message);
					}
				}
			}.start();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			if (msg.what > 0) {
				List<PostEntity> page = (List<PostEntity>) msg.obj;
				// REFRESH and INIT replace the rows, while SCROLL appends the page after the
				// existing ones.
				switch (msg.arg1) {
				case UIHelper.LISTVIEW_ACTION_REFRESH:
				case UIHelper.LISTVIEW_ACTION_INIT:
					list.clear();
					list.addAll(page);
					adapter.notifyDataSetChanged();
					break;
				case UIHelper.LISTVIEW_ACTION_SCROLL:
					list.addAll(page);
					adapter.notifyDataSetChanged();
				}
				// A page shorter than PAGE_SIZE is the last one, so the state becomes FULL and the
				// whole list is stored in CompanyConfig; a full page leaves MORE so scrolling may
				// ask for the next one.
				if (page.size() < UIHelper.PAGE_SIZE) {
					pos_curLvDataState = UIHelper.LISTVIEW_DATA_FULL;
					footer_textview.setText("已全部加载");
					company.setPostList(list);
				}else if (page.size() == UIHelper.PAGE_SIZE) {
					pos_curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
					footer_textview.setText("加载更多");
				}
			}else if (msg.what == - 1) {
				pos_curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
				footer_textview.setText(msg.obj.toString());
				// A failed load-more gives its page back, so the next scroll asks for it again. A
				// refresh in between has already set page 1, which stays.
				if (msg.arg1 == UIHelper.LISTVIEW_ACTION_SCROLL && pos_pageIndex > 1)
					pos_pageIndex--;
			}else if(msg.what == 0){
				// No rows on page 1 empties the list and sets EMPTY; no rows on a later page means
				// the previous page was the last.
				if (pos_pageIndex == 1) {
					list.clear();
					adapter.notifyDataSetChanged();
					pos_curLvDataState = UIHelper.LISTVIEW_DATA_EMPTY;
					footer_textview.setText("");
				}else{
					pos_curLvDataState = UIHelper.LISTVIEW_DATA_FULL;
					footer_textview.setText("已全部加载");
				}
			}
			// Runs for every message, whatever the result.
			footer_progressbar.setVisibility(View.GONE);
			if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
				listView.onRefreshComplete("最近更新："+new Date().toLocaleString());
				listView.setSelection(0);
			}
			// Cleared last so the next scroll or refresh may start a load.
			pos_loading = false;
		}
	};
	
}
