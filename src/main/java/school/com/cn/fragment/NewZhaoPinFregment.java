/*
 * Shows a paged list of job fairs from the server, with pull-to-refresh at the top and load-more
 * from a footer at the bottom. loadNetData fetches and parses a page on a worker thread and hands
 * it to handler. handleMessage then replaces or extends list, updates the footer text and
 * curLvDataState, and clears loading. onScrollStateChanged and onRefresh start further loads, and
 * pageIndex, loading and curLvDataState are the shared state that picks the page and keeps
 * requests from overlapping. Tapping a row opens ZpCompanyListActivity for that fair.
 */
package school.com.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.AppManager;
import school.com.cn.BaseFragment;
import school.com.cn.R;
import school.com.cn.UIHelper;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.ShareUtil;
import school.com.cn.common.view.PullToRefreshListView;
import school.com.cn.user.activity.ZpCompanyListActivity;
import school.com.cn.user.adapter.SystemMsgAdapter;
import school.com.cn.user.entity.TrendEntity;

public class NewZhaoPinFregment extends BaseFragment implements PullToRefreshListView.OnRefreshListener, AbsListView.OnScrollListener{

	private Activity activity;
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	private Button comm_top_bar_right_btn;
	private PullToRefreshListView zp_list;
	private View footer_view;
	private TextView footer_textview;
	private ProgressBar footer_progressbar;
	private SystemMsgAdapter adapter;

	/**
	 * Page number of the last request, starting at 1; load-more raises it before requesting, and
	 * failures lower it again.
	 */
	private int pageIndex = 1;

	/**
	 * True while a request is in flight; onScrollStateChanged and onRefresh check it so loads do
	 * not overlap, and it is cleared in handleMessage or on the offline path.
	 */
	private boolean loading = false;
	/**
	 * Only changed in place with clear and addAll, so the adapter built in
	 * initPullToRefreshListView keeps showing this same list.
	 */
	private List<TrendEntity> list = new ArrayList<TrendEntity>();
	// List state: 4 = all loaded, 5 = more can be loaded, 6 = no data
	private int curLvDataState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_zhaopin_fragment, null);
		activity = getActivity();
		initView(view);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(View view) {
		comm_top_bar_left_btn = (Button) view
				.findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setVisibility(View.GONE);
		comm_top_bar_mid_text = (TextView) view
				.findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText("招聘会");
		
		zp_list = (PullToRefreshListView) view.findViewById(R.id.zp_list);

		comm_top_bar_right_btn = (Button) view
				.findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_right_btn.setVisibility(View.VISIBLE);
		comm_top_bar_right_btn.setBackgroundResource(R.drawable.img_share_app);
		comm_top_bar_right_btn.setText("分享");
		comm_top_bar_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String img_url = "http://img.campus-jobs.example/upload/userHead/2015/12/31/campusUNIVS.png";
				ShareUtil util = new ShareUtil(activity,setShareContent(),setShareDesc(),setSinaContent(),getShareUrl(),img_url);
				util.showChooseDialog();
			}
		});
		initPullToRefreshListView();
	}
	private String setShareContent(){
		return "【校园直聘】有人@你。招聘会来了，好消息别说我没告诉你";
	}
	private String setSinaContent(){
		return "【校园直聘】有人@你。招聘会来了，好消息别说我没告诉你，更多详情点击："+getShareUrl();
	}
	private String getShareUrl(){
		return "http://boss.campus-jobs.example/jobFair/getJobFairByAppType.do?appType=UNIVS";
	}
	private String setShareDesc(){
		return "一大波招聘会正在袭来";
	}
	
	public void initPullToRefreshListView() {
		footer_view = LayoutInflater.from(activity).inflate(
				R.layout.listview_footer, null);
		footer_textview = (TextView) footer_view
				.findViewById(R.id.listview_foot_more);
		footer_progressbar = (ProgressBar) footer_view
				.findViewById(R.id.listview_foot_progress);
		// The footer is both the paging status line and the marker onScrollStateChanged uses to
		// detect the end of the list.
		zp_list.addFooterView(footer_view);
		zp_list.setOnRefreshListener(this);
		zp_list.setOnScrollListener(this);
		adapter = new SystemMsgAdapter(list, activity, 1);
		zp_list.setAdapter(adapter);
		zp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Position 0 and the footer are not rows, so list item i sits at position i+1: a
				// tap at position 3 opens list.get(2).
				if (position!=0&&view!=footer_view) {
					Intent intent = new Intent(activity,ZpCompanyListActivity.class);
					intent.putExtra("id", list.get(position-1).getZpId());
					intent.putExtra("name", list.get(position - 1).getName());
					startActivity(intent);
				}
			}
		});
		loadNetData(pageIndex, handler, UIHelper.LISTVIEW_ACTION_INIT);
	}

	// listview_action: 1 = initial load, 2 = pull refresh, 3 = load more
	public void loadNetData(final int index, final Handler handler,
			final int listview_action) {
		// When offline, nothing is requested: the else branch keeps load-more open, closes a
		// pending pull and undoes the page step.
		if (AppManager.isNetworkConnected(activity)) {
			new Thread() {
				public void run() {
					// The request and parsing run off the UI thread, and the result travels back
					// only in the Message: what is the row count or -1 for an error, and arg1 is
					// listview_action.
					loading = true;
					Message message = handler.obtainMessage();
					ArrayList<TrendEntity> page = new ArrayList<TrendEntity>();
					String url = "http://boss.campus-jobs.example/jobFair/getJobFairByAppTypeByPage.do";
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("pageNo", "" + pageIndex));
					param.add(new BasicNameValuePair("pageSize", "10"));
					String result = HttpUtil.doPost(url, param, activity);
					// A result of "0" from HttpUtil.doPost is treated as a failed request.
					if ("0".equals(result)) {
						message.what = -1;
						message.obj = "系统繁忙,稍后再试";
					} else {
						try {
							JSONObject object = new JSONObject(result);
							// A code of 0 means success; data may be the text null for no rows,
							// which gives an empty page and what 0.
							if (object.getInt("code") == 0) {
								if ("null".equals(object.getString("data"))) {
									message.what = page.size();
									message.obj = page;
								} else {
									JSONArray data = object
											.getJSONArray("data");
									for (int i = 0; i < data.length(); i++) {
										JSONObject json = data.getJSONObject(i);
										TrendEntity entity = new TrendEntity();
										entity.setZpId(json.getString("id"));
										entity.setName(json.getString("title"));
										entity.setDesc(json.getString("description"));
										// An empty or "null" picUrl gives no image; otherwise the
										// relative path is joined to the image host.
										if ("".equals(json.getString("picUrl")) || "null".equals(json.getString("picUrl"))) {
											entity.setHead_img("");
										}else {
											entity.setHead_img("http://img.campus-jobs.example/"+json.getString("picUrl"));
										}
										page.add(entity);
									}
								}
								message.what = page.size();
								message.obj = page;
							} else {
								message.what = -1;
								message.obj = object.getString("msg");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							message.what = -1;
							message.obj = "系统繁忙,稍后再试";
						}
					}
					message.arg1 = listview_action;
					handler.sendMessage(message);
				}
			}.start();

		} else {
			curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
			footer_textview.setText("网络无连接");
			loading = false;
			if (listview_action == UIHelper.LISTVIEW_ACTION_REFRESH) {
				zp_list.onRefreshComplete("最近更新："
						+ new Date().toLocaleString());
				zp_list.setSelection(0);
			}
			// Undoes the step made before the call: a load-more that raised pageIndex to 3 goes
			// back to 2, and a first load at 1 would drop to 0, so it is clamped back to 1.
			if (--pageIndex < 1) {
				pageIndex = 1;
			}
		}
	}

	/**
	 * Built with the no-argument constructor, so handleMessage runs on the Looper of the thread
	 * that created the fragment, where list, adapter and views are updated.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				List<TrendEntity> page = (List<TrendEntity>) msg.obj;
				switch (msg.arg1) {
				case UIHelper.LISTVIEW_ACTION_INIT:
				case UIHelper.LISTVIEW_ACTION_REFRESH:
					list.clear();
					list.addAll(page);
					adapter.notifyDataSetChanged();
					break;
				case UIHelper.LISTVIEW_ACTION_SCROLL:
					list.addAll(page);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				// A page shorter than UIHelper.PAGE_SIZE ends paging, and a full page leaves
				// load-more open; the request asks for 10 rows, so if PAGE_SIZE is 10, a 7-row
				// page shows all loaded.
				if (page.size() < UIHelper.PAGE_SIZE) {
					curLvDataState = UIHelper.LISTVIEW_DATA_FULL;
					footer_textview.setText("已全部加载");
				} else if (page.size() == UIHelper.PAGE_SIZE) {
					curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
					footer_textview.setText("加载更多");
				}
			} else if (msg.what == -1) {
				// A failed load-more steps the page number back, so the next scroll asks for it again.
				if (msg.arg1 == UIHelper.LISTVIEW_ACTION_SCROLL) {
					pageIndex--;
				}
				curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
				footer_textview.setText(msg.obj.toString());
			} else if (msg.what == 0) {
				if (pageIndex == 1) {
					list.clear();
					adapter.notifyDataSetChanged();
					curLvDataState = UIHelper.LISTVIEW_DATA_EMPTY;
					footer_textview.setText("暂无数据");
				} else {
					curLvDataState = UIHelper.LISTVIEW_DATA_FULL;
					footer_textview.setText("已全部加载");
				}
			}
			// Runs for every outcome: it hides the spinner, closes a pull refresh and clears
			// loading so the next load may start.
			footer_progressbar.setVisibility(View.GONE);
			if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
				zp_list.onRefreshComplete("最近更新："
						+ new Date().toLocaleString());
				zp_list.setSelection(0);
			}
			loading = false;
		}

	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passed on because this fragment replaced the list's scroll listener, so the list's own
		// pull handling still sees scroll events.
		zp_list.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		zp_list.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page past, so load-more never starts from an empty
		// list.
		if (list.size() == 0)
			return;
		boolean scrollEnd = false;
		try {
			// The list counts as scrolled to the end when the footer's position is the last
			// visible one; if that lookup throws, the list is taken as not at the end.
			if (view.getPositionForView(footer_view) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		if (scrollEnd && curLvDataState == UIHelper.LISTVIEW_DATA_MORE && !loading) {
			// Set here, before the thread starts, so another scroll event in the meantime cannot
			// start a second request.
			loading = true;
			zp_list.setTag(UIHelper.LISTVIEW_DATA_LOADING);
			footer_textview.setText("载入中...");
			footer_progressbar.setVisibility(View.VISIBLE);
			pageIndex++;
			loadNetData(pageIndex, handler, UIHelper.LISTVIEW_ACTION_SCROLL);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1, and its result replaces the whole list. While a load runs
		// the pull only closes, so a late load-more page is not added to the new list.
		if (loading) {
			zp_list.onRefreshComplete("最近更新："
					+ new Date().toLocaleString());
			return;
		}
		pageIndex = 1;
		loadNetData(pageIndex, handler, UIHelper.LISTVIEW_ACTION_REFRESH);
	}
}
