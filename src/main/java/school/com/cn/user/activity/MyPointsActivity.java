/*
 * Shows a points center screen with two tabs, one for point-earning tasks and one for exchange
 * items, and handles every tap through a single onClick switch. Network work runs in two
 * AsyncTasks, each started only when AppManager reports a connection. loadDataTask posts the
 * stored user id and fills the rank, points and task texts from the JSON reply. signInTask posts a
 * sign-in request and greys out the sign-in button when the server answers code "0". Each task is
 * held in a field so that a new run cancels the previous one, and onDestroy cancels both; sharing
 * builds its text from the UserConfig singleton and the stored id.
 */
package school.com.cn.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.AppManager;
import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.ImagePopupUtil;
import school.com.cn.common.util.ShareUtil;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.util.ToastDialog;
import school.com.cn.user.entity.UserConfig;

/**
 * 积分中心
 */
public class MyPointsActivity extends BaseActivity implements
		View.OnClickListener {
	private Button comm_top_bar_left_btn;
	private ImageView comm_top_bar_right_btn;
	private Activity context;
	/**
	 * The latest loadDataTask, kept so initData can cancel it before starting another and so
	 * onDestroy and the back key can cancel it.
	 */
	private loadDataTask task;
	/**
	 * The latest signInTask. A repeat tap cancels it before starting another, and onDestroy
	 * cancels it.
	 */
	private signInTask inTask;
	private TextView active_rank;
	private ImageView user_img;
	private TextView points_txt;
	private TextView points_toast;
	private TextView points_task_btn;
	private TextView points_exchange_btn;
	private View points_task_line;
	private View points_exchange_line;
	private LinearLayout points_view;
	private LinearLayout exchange_view;
	private TextView sign_in_content;
	private TextView sign_in_desc;
	private TextView btn_sign_in;
	private TextView share_in_content;
	private TextView share_in_desc;
	private TextView btn_share_in;
	private TextView talk_new_content;
	private TextView talk_new_desc;
	private TextView btn_talk_new;
	private TextView preview_btn_one;
	private TextView preview_btn_two;
	private TextView preview_btn_three;
	private TextView exchang_one_btn;
	private TextView exchang_two_btn;
	private TextView exchang_three_btn;
	private TextView exchang_one_desc;
	private TextView exchang_two_desc;
	private TextView exchang_three_desc;
	/**
	 * UserConfig singleton read by the share-text builders; it is assigned at the end of onCreate,
	 * before any click can reach onClick.
	 */
	private UserConfig user;
	private View active_rank_view;
	/**
	 * The popup from the most recent preview tap; each preview tap replaces it with a new
	 * instance.
	 */
	private ImagePopupUtil popupUtil;
	/**
	 * Inflates the layout and binds the views before reading the user singleton, so every listener
	 * is registered once the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_points_ui);
		context = this;
		initView();
		user = UserConfig.getInstance();
	}

	/**
	 * Does nothing when offline; otherwise cancels any running load so that two replies cannot
	 * both write to the views, then starts a fresh one.
	 */
	private void initData() {
		if (AppManager.isNetworkConnected(context)) {
			if (task != null) {
				task.cancel(true);
			}
			task = new loadDataTask();
			task.execute();
		}

	}

	/**
	 * Looks up each view by id and registers this activity as its click listener, so onClick must
	 * have a case for every id registered here.
	 */
	private void initView() {
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_left_btn.setOnClickListener(this);
		comm_top_bar_right_btn = (ImageView) findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_right_btn.setOnClickListener(this);

		active_rank = (TextView) findViewById(R.id.active_rank);
		user_img = (ImageView) findViewById(R.id.user_img);
		points_txt = (TextView) findViewById(R.id.points_txt);
		points_toast = (TextView) findViewById(R.id.points_toast);
		active_rank_view = findViewById(R.id.active_rank_view);
		active_rank_view.setOnClickListener(this);
		
		points_task_btn = (TextView) findViewById(R.id.points_task_btn);
		points_task_btn.setOnClickListener(this);
		points_task_line = findViewById(R.id.points_task_line);
		points_exchange_btn = (TextView) findViewById(R.id.points_exchange_btn);
		points_exchange_btn.setOnClickListener(this);
		points_exchange_line = findViewById(R.id.points_exchange_line);
		points_view = (LinearLayout) findViewById(R.id.points_view);

		exchange_view = (LinearLayout) findViewById(R.id.exchange_view);

		sign_in_content = (TextView) findViewById(R.id.sign_in_content);
		sign_in_desc = (TextView) findViewById(R.id.sign_in_desc);
		btn_sign_in = (TextView) findViewById(R.id.btn_sign_in);
		btn_sign_in.setOnClickListener(this);

		share_in_content = (TextView) findViewById(R.id.share_in_content);
		share_in_desc = (TextView) findViewById(R.id.share_in_desc);
		btn_share_in = (TextView) findViewById(R.id.btn_share_in);
		btn_share_in.setOnClickListener(this);

		talk_new_content = (TextView) findViewById(R.id.talk_new_content);
		talk_new_desc = (TextView) findViewById(R.id.talk_new_desc);
		btn_talk_new = (TextView) findViewById(R.id.btn_talk_new);
		btn_talk_new.setOnClickListener(this);

		preview_btn_one = (TextView) findViewById(R.id.preview_btn_one);
		preview_btn_one.setOnClickListener(this);
		preview_btn_two = (TextView) findViewById(R.id.preview_btn_two);
		preview_btn_two.setOnClickListener(this);
		preview_btn_three = (TextView) findViewById(R.id.preview_btn_three);
		preview_btn_three.setOnClickListener(this);

		exchang_one_btn = (TextView) findViewById(R.id.exchang_one_btn);
		exchang_one_btn.setOnClickListener(this);
		exchang_two_btn = (TextView) findViewById(R.id.exchang_two_btn);
		exchang_two_btn.setOnClickListener(this);
		preview_btn_three = (TextView) findViewById(R.id.preview_btn_three);
		preview_btn_three.setOnClickListener(this);

		exchang_one_desc = (TextView) findViewById(R.id.exchang_one_desc);
		exchang_two_desc = (TextView) findViewById(R.id.exchang_two_desc);
		exchang_three_desc = (TextView) findViewById(R.id.exchang_three_desc);
		
		// A non-empty stored value at slot 13 is loaded as the avatar image, with user_default
		// shown if Picasso fails; when the value is empty, the layout's own image stays.
		if (!"".equals(SharedPreferencesKeeper.readInfomation(context, 13))) {
			Picasso.with(context)
					.load(SharedPreferencesKeeper.readInfomation(context,
							13))
					.error(R.drawable.user_default).into(user_img);
		}
	}
	
	/**
	 * Cancels both tasks so that neither keeps running for a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.cancel(true);
		}
		if (inTask != null) {
			inTask.cancel(true);
		}
	}

	/**
	 * On a back-key press, cancels the data load and finishes in either branch, returning true so
	 * the default back handling is skipped; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (task != null) {
				task.cancel(true);
				finish();
			} else {
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Dispatches on the tapped view's id; ids with no case fall through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_top_bar_left_btn:
			finish();
			break;
		case R.id.comm_top_bar_right_btn:
			Intent intent = new Intent(context, CommonWebActivity.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.active_rank_view:
			startActivity(new Intent(context,LivenessActivity.class));
			break;
		// The two tab cases mirror each other: the chosen tab's underline and content view become
		// visible, the other's are set to GONE, and the title colours swap between top_bg and
		// new_text_gray.
		case R.id.points_task_btn:
			points_exchange_line.setVisibility(View.GONE);
			points_task_line.setVisibility(View.VISIBLE);
			exchange_view.setVisibility(View.GONE);
			points_view.setVisibility(View.VISIBLE);
			points_task_btn.setTextColor(getResources().getColor(R.color.top_bg));
			points_exchange_btn.setTextColor(getResources().getColor(R.color.new_text_gray));
			break;
		case R.id.points_exchange_btn:
			points_exchange_line.setVisibility(View.VISIBLE);
			points_task_line.setVisibility(View.GONE);
			exchange_view.setVisibility(View.VISIBLE);
			points_view.setVisibility(View.GONE);
			points_task_btn.setTextColor(getResources().getColor(R.color.new_text_gray));
			points_exchange_btn.setTextColor(getResources().getColor(R.color.top_bg));
			break;
		// Offline taps are ignored; otherwise any in-flight sign-in is cancelled before a new one
		// is posted.
		case R.id.btn_sign_in:
			if (AppManager.isNetworkConnected(context)) {
				if (inTask != null) {
					inTask.cancel(true);
				}
				inTask = new signInTask();
				inTask.execute();
			}

			break;
		case R.id.btn_share_in:// 分享简历

			// A hideOrOpen value of 1 blocks sharing with a toast and leaves onClick at once.
			if (user.hideOrOpen == 1) {
				showToastMsg("公开状态下的简历才可以分享哦");
				return;
			}

			// Falls back to a fixed default avatar address when the stored value at slot 13 is
			// empty.
			String img = SharedPreferencesKeeper.readInfomation(context,
					13).equals("") ? "http://img.campus.example/upload/userHead/default.png" : SharedPreferencesKeeper.readInfomation(context,
					13);

			/* 记录从那个地方点击的分享 */
			SharedPreferencesKeeper
					.writeInfomation(context, 28, "resume");

			// Building the chooser can throw; any exception turns into a failure toast instead of
			// a crash.
			try {
				ShareUtil shareUtil = new ShareUtil(context, setShareContent(), setShareDesc(),setSinaContent(),getShareUrl(), img);
			    shareUtil.showChooseDialog();
			} catch (Exception e) {
				showToastMsg("对不起，启动分享失败");
				return;
			}
			
			
			break;
		case R.id.btn_talk_new:
			startActivity(new Intent(context, CommPOSListActivity.class));
			break;
		// The three preview buttons differ only in the index passed to ImagePopupUtil: 0, 1 or 2.
		case R.id.preview_btn_one://预览大图
			popupUtil = new ImagePopupUtil(context,0);
			if (!popupUtil.isShow()) {
				popupUtil.show();
			}
			break;
		case R.id.preview_btn_two:
			popupUtil = new ImagePopupUtil(context,1);
			if (!popupUtil.isShow()) {
				popupUtil.show();
			}
			break;
		case R.id.preview_btn_three:
			popupUtil = new ImagePopupUtil(context,2);
			if (!popupUtil.isShow()) {
				popupUtil.show();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Maps "" and the literal text "null" to "", and returns anything else unchanged; a null
	 * argument fails both equals checks and comes back as null.
	 */
	private String nullTextToEmpty(String s) {
		if (!"".equals(s) && !"null".equals(s)) {
			return s;
		} else {
			return "";
		}
	}
	/**
	 * 设置分享内容
	 * 
	 * @return "牛人李小龙 3年以上工作经验 目标productmanager职位 求靠谱Boss带走 "
	 */
	private String setShareContent() {
		// year_of_work_id "-1" or "0" gives the fresh-graduate label, and "10" gives the
		// ten-plus-years label. Any other id uses year_of_work, so a year_of_work of "3年" yields
		// "3年以上工作经验". A null id throws NullPointerException.
		String year = "";
		if (user.year_of_work_id.equals("-1")
				|| user.year_of_work_id.equals("0")) {
			year = "应届生";
		} else if (user.year_of_work_id.equals("10")) {
			year = "10年以上工作经验";
		} else {
			year = user.year_of_work + "以上工作经验";
		}

		// Joins name, experience label and wish_position with single spaces into the headline
		// passed to ShareUtil as its first text.
		return "牛人" + user.name + " " + year + " " + "目标" + user.wish_position
				+ "职位 " + "求靠谱Boss带走 ";
	}

	/**
	 * 新浪微博默认的
	 */
	private String setSinaContent() {
		// Uses the same experience rule as setShareContent, but appends the resume link after the
		// closing phrase.
		String year = "";
		if (user.year_of_work_id.equals("-1")
				|| user.year_of_work_id.equals("0")) {
			year = "应届生";
		} else if (user.year_of_work_id.equals("10")) {
			year = "10年以上工作经验";
		} else {
			year = user.year_of_work + "以上工作经验";
		}

		return "牛人" + user.name + " " + year + " " + "目标" + user.wish_position
				+ "职位 " + "求靠谱Boss带走   详情点击：" + getShareUrl();
	}

	/**
	 * 设置分享描述
	 * 
	 * @return "牛人张学友是这样的：xxxxxxxxxxxx"
	 */
	private String setShareDesc() {
		// An empty tag gives a fixed invitation sentence; otherwise the text is the user's name
		// followed by the tag.
		String desc = "";
		if (user.tag.equals("")) {
			desc = "如果一份简历写不尽你的才华，来校园直聘，我们直接聊！";
		} else {
			desc = "牛人" + user.name + "是这样的：" + user.tag;
		}
		return desc;

	}

	// 分享链接地址
	private String getShareUrl() {
		// The stored id at slot 2 fills both the userId and shareId query parameters.
		return "http://api.campus.example/resume/getResumeInfoDetail.do?userId="
				+ SharedPreferencesKeeper.readInfomation(context,
						2)
				+ "&shareId="
				+ SharedPreferencesKeeper.readInfomation(context,
						2) + "&appType=UNIVS";
	}

	/**
	 * 任务界面的数据加载
	 * 
	 */
	class loadDataTask extends AsyncTask<Void, Void, String> {

		/**
		 * Posts only the stored user id and returns HttpUtil's raw reply string for onPostExecute
		 * to parse.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			String ADDRESS = "http://api.campus.example";

			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("userId", SharedPreferencesKeeper
					.readInfomation(context, 2)));

			return HttpUtil.doPost(ADDRESS, param, context);
		}

		@Override
		protected void onPostExecute(String result) {
			// A reply of exactly "0" is treated as a failed request and shows the fetch-failure
			// toast.
			if (!"0".equals(result)) {
				try {
					JSONObject object = new JSONObject(result);

					// Fields are filled only when code is "0"; any other code leaves the views
					// unchanged without a message.
					if (object.getString("code").equals("0")) {

						JSONObject data = object.getJSONObject("data");
						
						active_rank.setText(data.getString(""));
						points_txt.setText(data.getString(""));
						points_toast.setText("今日已获得"+ data.getString("")+"积分，完成全部任务还可获得"+data.getString("")+"积分");
						sign_in_content.setText("每日签到可获得积分"+data.getString(""));
						// These four descriptions are fixed strings, not values from the reply.
						sign_in_desc.setText("连续7日签到可额外+5");
						share_in_desc.setText("积分+5，每日上限+20");
						talk_new_desc.setText("积分+5，每日上限+20");
						exchang_two_desc.setText("");
						exchang_one_desc.setText("");
						exchang_three_desc.setText("");
		
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// Malformed JSON, or a reply missing a requested key, ends here with a
					// parse-failure toast.
					ToastDialog.showToast(context,
							getString(R.string.xml_parser_failed));
				}
			} else {
				showToastMsg(getString(R.string.app_get_fail));
			}
		}

	}

	
	/**
	 * 签到
	 * 
	 */
	class signInTask extends AsyncTask<Void, Void, String> {

		/**
		 * Shows the progress dialog on the UI thread before the request; onPostExecute hides it.
		 */
		@Override
		protected void onPreExecute() {
			showProgressDialog(context, "加载中..");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String ADDRESS = "http://api.campus.example/task/signOnTaskOptions.do";

			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("userId", SharedPreferencesKeeper
					.readInfomation(context, 2)));
			// taskType "1" is sent with the user id to the sign-in endpoint.
			param.add(new BasicNameValuePair("taskType", "1"));

			return HttpUtil.doPost(ADDRESS, param, context);
		}

		@Override
		protected void onPostExecute(String result) {
			hideProgressDialog();
			if (!"0".equals(result)) {
				try {
					JSONObject object = new JSONObject(result);

					if (object.getString("code").equals("0")) {

						// On success the button takes the dark-grey background, the pressed colour
						// and the signed-in label.
						btn_sign_in.setBackgroundResource(R.drawable.btn_dark_gray_selector);
						btn_sign_in.setTextColor(getResources().getColor(R.color.sign_in_press));
						btn_sign_in.setText("已签到");
						
					}else{
						// Any non-zero code shows the server's msg field as a toast.
						ToastDialog.showToast(context,object.getString("msg"));
					}
				} catch (JSONException e) {

					e.printStackTrace();
					ToastDialog.showToast(context,
							getString(R.string.xml_parser_failed));
				}
			} else {
				showToastMsg(getString(R.string.app_get_fail));
			}
		}

	}
}
