/*
 * Shows a paged list of job postings fetched from a server, matching the user's wished positions
 * and cities. loadNetData posts the preferences and page number from a worker thread and sends one
 * Message to the handler. In that Message, what holds the page size (or -1 with an error in obj)
 * and arg1 holds the action: init, refresh or scroll. On the main thread, the handler replaces or
 * extends posList and sets curLvDataState and the footer text from the page size.
 * onScrollStateChanged asks for the next page when the footer is the last visible row, the state
 * allows more and no load is running. The loading flag and pageIndex are shared across all these
 * steps.
 */
package school.com.cn.user.activity;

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
import school.com.cn.user.adapter.CommPosAdapter;
import school.com.cn.user.entity.PostEntity;
import school.com.cn.user.entity.UserConfig;

public class CommPOSListActivity extends BaseActivity implements
		PullToRefreshListView.OnRefreshListener, AbsListView.OnScrollListener {
	// UI
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	private PullToRefreshListView list;
	private CommPosAdapter adapter;
	private TextView footer_textview;
	private ProgressBar footer_progressbar;
	private View footer_view;

	// data
	private Context context;
	private UserConfig user;
	/**
	 * Set by the handler and by the offline branch. onScrollStateChanged loads another page only
	 * while this equals LISTVIEW_DATA_MORE.
	 */
	private int curLvDataState;
	/**
	 * Current page, starting at 1. It is raised before a scroll load and lowered again when that
	 * load fails or the network is down.
	 */
	private int pageIndex = 1;
	/**
	 * Set before a scroll load and again on the worker thread, and cleared at the end of
	 * handleMessage. It blocks a second scroll load, and a pull to refresh, while a request runs.
	 */
	private boolean loading = false;
	/**
	 * Backing list shared with the adapter. In this class it is changed only in the handler, each
	 * time followed by notifyDataSetChanged.
	 */
	private List<PostEntity> posList = new ArrayList<PostEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_list_ui);

		user = UserConfig.getInstance();

		// initViews must run first, because initData writes the title view and loadNetData writes
		// the footer views.
		initViews();
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		context = this;

		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		list = (PullToRefreshListView) findViewById(R.id.resume_list);
		initPullToRefreshListView();
	}

	/**
	 * 下拉列表初始化
	 * 
	 */
	public void initPullToRefreshListView() {
		footer_view = LayoutInflater.from(context).inflate(
				R.layout.listview_footer, null);
		footer_textview = (TextView) footer_view
				.findViewById(R.id.listview_foot_more);
		footer_progressbar = (ProgressBar) footer_view
				.findViewById(R.id.listview_foot_progress);
		// On older Android versions addFooterView must be called before setAdapter. The footer
		// shows load state text and is the row whose visibility triggers loading more.
		list.addFooterView(footer_view);
		list.setOnRefreshListener(this);
		list.setOnScrollListener(this);
		list.setOnItemClickListener(itemClickListener);
		adapter = new CommPosAdapter(posList, context);
		list.setAdapter(adapter);
	}

	private void initData() {
		comm_top_bar_mid_text.setText(user.wish_position);
		loadNetData(pageIndex, handler, UIHelper.LISTVIEW_ACTION_INIT);
	}

	/**
	 * 加载数据
	 * 
	 * @param index
	 * @param handler
	 * @param listview_action
	 */
	private void loadNetData(final int index, final Handler handler,
			final int listview_action) {
		// Offline, no request is sent and the handler is not called, so the footer shows the
		// no-connection text. The state stays MORE so a later scroll can retry.
		if (!AppManager.isNetworkConnected(context)) {
			curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
			footer_textview.setText("网络无连接");
			loading = false;
			if (listview_action == UIHelper.LISTVIEW_ACTION_REFRESH) {
				list.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				list.setSelection(0);
			}
			// Undoes the increment made before a scroll load, clamped at 1. A scroll that asked
			// for page 3 returns to 2, and an init or refresh at 1 stays at 1.
			if (--this.pageIndex < 1) {
				this.pageIndex = 1;
			}
			return;
		} else {
			new Thread() {
				@Override
				public void run() {
					loading = true;
					Message message = handler.obtainMessage();
					try {
						String url = "http://boss.jobsite.example/search/searchPositionByAuto.do";
						List<NameValuePair> params = new ArrayList<NameValuePair>();

						params.add(new BasicNameValuePair("postTypeId",
								user.wish_position_id));
						params.add(new BasicNameValuePair("cityId",
								user.work_city_id));
						// The second city and the second and third positions are sent only when
						// set. Both the empty string and the text "null" count as unset.
						if (!"".equals(user.work_city2_id)
								&& !"null".equals(user.work_city2_id)) {
							params.add(new BasicNameValuePair(
									"secondExpectCityId", user.work_city2_id));
						}
						if (!"".equals(user.wish_position2_id)
								&& !"null".equals(user.wish_position2_id)) {
							params.add(new BasicNameValuePair(
									"secondJobIntentionId",
									user.wish_position2_id));
						}
						if (!"".equals(user.wish_position3_id)
								&& !"null".equals(user.wish_position3_id)) {
							params.add(new BasicNameValuePair(
									"thirdJobIntentionId",
									user.wish_position3_id));
						}
						// The user id is read from SharedPreferencesKeeper slot 2.
						params.add(new BasicNameValuePair("userId",
								SharedPreferencesKeeper.readInfomation(context,
										2)));
						params.add(new BasicNameValuePair("pageNo", pageIndex
								+ ""));
						// The page size sent is fixed at 10. The handler compares page sizes with
						// UIHelper.PAGE_SIZE to decide whether more pages exist.
						params.add(new BasicNameValuePair("pageSize", "10"));

						String result = HttpUtil.doPost(url, params, context);
						List<PostEntity> page = new ArrayList<PostEntity>();
						// A result of "0" from HttpUtil.doPost is reported with the
						// http_exception_error string instead of being parsed.
						if (!result.equals("0")) {
							JSONObject jsonObject = new JSONObject(result);
							// A non-zero code sends the server's msg text down the -1 path, and it
							// appears in the footer.
							if (jsonObject.getInt("code") == 0) {
								JSONArray array = jsonObject.getJSONArray(
										"data");
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj = array
												.getJSONObject(i);
										PostEntity entity = new PostEntity();
										entity.setPosId(obj
												.getString("posId"));
										entity.setPosName(obj
												.getString("postName"));
										entity.setHighestSalary(obj
												.getString("highestSalary"));
										entity.setLatestSalary(obj
												.getString("latestSalary"));
										entity.setCityName(obj
												.getString("cityName"));
										entity.setWorkYear(CommonUtils
												.initWorkYearByPos(obj
														.getString("workYear")));
										entity.setDegreeName(obj
												.getString("degreeName"));
										entity.setPublisherName(obj
												.getString("userName"));
										entity.setPublisherPhoto("http://img.jobsite.example/"
												+ obj.getString("userPhoto"));
										entity.setPublisherPost(obj
												.getString("companyUserPosition"));
										entity.setAllPosts(obj
												.getInt("userId"));
										entity.setUserId(obj
												.getString("userId"));
										entity.setCompanyName(obj
												.getString("companyShortName"));
										entity.setDateDiffVal(obj
												.getString("dateDiffVal"));
										page.add(entity);
									}
									// what carries the number of postings. An empty data array
									// yields 0, which the handler treats as no more data.
									message.what = page.size();
									message.obj = page;
								} else {
									message.what = page.size();
									message.obj = page;
								}
							} else {
								message.what = -1;
								message.obj = jsonObject.getString("msg");
							}
						} else {
							message.what = -1;
							message.obj = getString(R.string.http_exception_error);
						}
					} catch (Exception e) {
						message.what = -1;
						message.obj = e;
					} finally {
						// Because this is in finally, every request that reaches the thread ends
						// in a handler call, so loading is reset even after an error.
						message.arg1 = listview_action;
						handler.sendMessage(message);
					}
				}
			}.start();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// Row n in the list shows posList item n - 1. Position 0 and the footer open
			// nothing.
			if (position != 0 && view != footer_view) {
				Intent intent = new Intent(context, PostDetailActivity.class);
				intent.putExtra("posId",
						posList.get(position - 1).getPosId());
				intent.putExtra("userId",
						posList.get(position - 1).getUserId());
				intent.putExtra("posName", posList
						.get(position - 1).getPosName());
				startActivity(intent);
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		list.onScrollStateChanged(view, scrollState);
		// With no rows, scrolling starts no load. An empty first page is reloaded only by pull to
		// refresh.
		if (posList.size() == 0) {
			return;
		}
		boolean scrollEnd = false;
		// Any failure to locate the footer counts as not being at the end.
		try {
			if (view.getPositionForView(footer_view) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		if (scrollEnd && curLvDataState == UIHelper.LISTVIEW_DATA_MORE
				&& !loading) {
			loading = true;
			list.setTag(UIHelper.LISTVIEW_DATA_LOADING);
			footer_textview.setText("载入中...");
			footer_progressbar.setVisibility(View.VISIBLE);
			// The page number rises before the request. After page 1 has loaded, this asks for
			// page 2.
			++pageIndex;
			loadNetData(pageIndex, handler, UIHelper.LISTVIEW_ACTION_SCROLL);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts from the first page and replaces the list in the handler. While a load
		// runs the pull only closes, so a late load-more page is not added to the new list.
		if (loading) {
			list.onRefreshComplete("最近更新：" + new Date().toLocaleString());
			return;
		}
		pageIndex = 1;
		loadNetData(pageIndex, handler, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				List<PostEntity> page = (List<PostEntity>) msg.obj;
				switch (msg.arg1) {
				case UIHelper.LISTVIEW_ACTION_REFRESH:
				case UIHelper.LISTVIEW_ACTION_INIT:
					posList.clear();
					posList.addAll(page);
					adapter.notifyDataSetChanged();
					break;
				case UIHelper.LISTVIEW_ACTION_SCROLL:
					posList.addAll(page);
					adapter.notifyDataSetChanged();
					break;
				}
				// A page shorter than UIHelper.PAGE_SIZE marks the list full and stops scroll
				// loads. A page of exactly that size keeps load-more enabled.
				if (page.size() < UIHelper.PAGE_SIZE) {
					curLvDataState = UIHelper.LISTVIEW_DATA_FULL;
					footer_textview.setText("已全部加载");
				} else if (page.size() == UIHelper.PAGE_SIZE) {
					curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
					footer_textview.setText("加载更多");
				}
			} else if (msg.what == -1) {
				// A failed load more steps the page back, so the next scroll asks for it again.
				if (msg.arg1 == UIHelper.LISTVIEW_ACTION_SCROLL) {
					pageIndex--;
				}
				// Errors leave the state at MORE, so the next scroll to the footer retries the
				// same page.
				curLvDataState = UIHelper.LISTVIEW_DATA_MORE;
				footer_textview.setText(msg.obj.toString());
			} else if (msg.what == 0) {
				// For an empty page, page 1 clears the list and shows the no-data text, while a
				// later page keeps the rows and shows the all-loaded text. Both set EMPTY, which
				// stops further scroll loads.
				if (pageIndex == 1) {
					posList.clear();
					adapter.notifyDataSetChanged();
					curLvDataState = UIHelper.LISTVIEW_DATA_EMPTY;
					footer_textview.setText("暂无数据");
				} else {
					curLvDataState = UIHelper.LISTVIEW_DATA_EMPTY;
					footer_textview.setText("已全部加载");
				}
			}
			// Whatever the result, the spinner is hidden. A refresh also closes the pull header
			// and scrolls back to the top.
			footer_progressbar.setVisibility(View.GONE);
			if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
				list.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				list.setSelection(0);
			}
			// Cleared last, so no new scroll load can start until this page has been applied.
			loading = false;
		}
	};

}
