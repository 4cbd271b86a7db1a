/*
 * Shows job categories as a list and opens either a keyword search or a category drill-down. The
 * category tree is fetched once and kept in the UserConfig singleton as three flat lists, roots,
 * fathers and posts, linked by string codes. The adapter reads rootList directly, so
 * notifyDataSetChanged after parsing is what makes rows appear. A non-empty rootList from an
 * earlier load skips the request.
 */
package school.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;
import school.com.cn.common.util.ToastDialog;
import school.com.cn.dao.SearchResumeOneDao;
import school.com.cn.user.entity.PostEntity;
import school.com.cn.user.entity.SearchPosEntity;
import school.com.cn.user.entity.UserConfig;

/**
 * 查看简历
 */
public class SearchResumeOneActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText keyword_txt;
	private Context mContext;
	private Button comm_top_bar_right_btn, left_btn;
	private ListView hot_search_view;
	private MyAdapter adapter;
	private UserConfig user;
	/**
	 * Filled with one entry per father category, each holding the posts whose superCode matches
	 * that father's sortId.
	 */
	private List<SearchPosEntity> posList = new ArrayList<SearchPosEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_resume_ui);

		user = UserConfig.getInstance();
		mContext = this;
		initView();
		// The tree lives in the singleton, so once any root is stored a later visit shows it
		// without a new request.
		if (user.rootList.size() == 0) {
			initData();
		}
	}

	/*
	 * 初始化控件
	 */
	private void initView() {

		left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		left_btn.setOnClickListener(this);

		hot_search_view = (ListView) findViewById(R.id.hot_search_view);
		adapter = new MyAdapter();
		hot_search_view.setAdapter(adapter);

		hot_search_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext, SearchResumeTwoActivity.class);
				// The row index equals the index into user.rootList, because the adapter serves
				// rows straight from that list.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

		keyword_txt = (EditText) findViewById(R.id.keyword_txt);
		comm_top_bar_right_btn = (Button) findViewById(R.id.comm_top_bar_right_btn);
		comm_top_bar_right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.comm_top_bar_left_btn:
			finish();
			break;
		case R.id.comm_top_bar_right_btn:
			// Whitespace-only input counts as empty; the trimmed text is what gets passed on.
			if (keyword_txt.getText().toString().trim().equals("")) {
				showToastMsg("请输入关键字");
			} else {
				Intent intent = new Intent(mContext,
						ResumeListActivity.class);
				intent.putExtra("keyword", keyword_txt.getText().toString()
						.trim());
				startActivity(intent);
			}
			break;
		}
	}

	private void initData() {// 展示职位请求数据
		String url = "http://api.example/dic/getDicJobSortNewListByCustomII.do";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		SearchResumeOneDao.initData(HttpNet.POST, url, hashMap, new BaseCallBack() {
			@Override
			public void failed(Object result) {

			}

			@Override
			public void success(Object result) {
				String resultStr = result.toString();
				// A raw "0" result is treated as a failed request and only shows a toast.
				if (!"0".equals(resultStr)) {
					try {
						// Clearing first keeps a repeated load from duplicating entries in the
						// shared lists.
						user.rootList.clear();
						user.fatherList.clear();
						user.postList.clear();
						JSONObject obj = new JSONObject(resultStr);
						JSONArray rootArray = obj.getJSONArray("data");
						for (int i = 0; i < rootArray.length(); i++) {
							JSONObject rootObj = rootArray.getJSONObject(i);
							PostEntity root = new PostEntity();
							root.setSortName(rootObj.getString("sortName"));
							// Roots get their loop index as sortId, so the third root becomes "2".
							// Fathers under it get the same string as superCode, which is how
							// getView pairs them.
							root.setSortId("" + i);
							JSONArray fatherArray = rootObj.getJSONArray("list");
							for (int j = 0; j < fatherArray.length(); j++) {
								JSONObject fatherObj = fatherArray
										.getJSONObject(j);
								PostEntity father = new PostEntity();
								father.setSortId(fatherObj
										.getString("sortId"));
								father.setSortName(fatherObj
										.getString("sortName"));
								father.setiGrade(fatherObj
										.getInt("iGrade"));
								father.setSuperCode("" + i);
								JSONArray postArray = fatherObj
										.getJSONArray("list");
								for (int k = 0; k < postArray.length(); k++) {
									JSONObject postObj = postArray
											.getJSONObject(k);
									PostEntity post = new PostEntity();
									post.setSortId(postObj.getString("sortId"));
									post.setSortName(postObj.getString("sortName"));
									post.setiGrade(postObj.getInt("iGrade"));
									// Posts keep the server's supCode, which is matched against a
									// father's sortId when posList is built below.
									post.setSuperCode(postObj.getString("supCode"));
									user.postList.add(post);
								}
								user.fatherList.add(father);
							}
							user.rootList.add(root);
						}

						// For each father, scans every post and collects those whose superCode
						// equals the father's sortId. With fathers "11" and "12" and posts coded
						// "11", "12", "11", the first entry gets two posts and the second gets
						// one.
						for (int i = 0; i < user.fatherList.size(); i++){
							List<PostEntity> list = new ArrayList<PostEntity>();
							SearchPosEntity entity = new SearchPosEntity();
							entity.setName(user.fatherList.get(i).getSortName());
							for (int j = 0; j < user.postList.size(); j++){
								if (user.postList.get(j).getSuperCode().equals(user.fatherList.get(i).getSortId())){
									list.add(user.postList.get(j));
								}
							}
							entity.setList(list);
							posList.add(entity);
						}

						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						ToastDialog.showToast(mContext,
								mContext.getString(R.string.xml_parser_failed));
					}
				} else {
					ToastDialog.showToast(mContext,
							mContext.getString(R.string.app_get_fail));
				}
			}
		});
	}

	/**
	 * One row per root category; each row lists the names of its father categories.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return user.rootList.size();
		}

		@Override
		public Object getItem(int position) {
			return user.rootList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses a recycled row's holder so the views are not looked up again with
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_resume_one, null);
				holder = new ViewHolder();
				holder.root_text = (TextView) convertView
						.findViewById(R.id.root_text);
				holder.father_text = (TextView) convertView
						.findViewById(R.id.father_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.root_text.setText(user.rootList.get(position).getSortName());

			StringBuilder sb = new StringBuilder();
			List<PostEntity> fathers = new ArrayList<PostEntity>();
			// Scans the whole father list for each row and keeps those whose superCode equals this
			// root's index-based sortId.
			for (int i = 0; i < user.fatherList.size(); i++) {
				if (user.fatherList.get(i).getSuperCode()
						.equals(user.rootList.get(position).getSortId())) {
					fathers.add(user.fatherList.get(i));
				}
			}

			for (int i = 0; i < fathers.size(); i++) {
				// Each name gets a 7-character prefix of three spaces, a bar and three spaces. For
				// fathers "A" and "B" the text is "   |   A   |   B", and substring(7) below turns
				// it into "A   |   B".
				sb.append("   |   " + fathers.get(i).getSortName());
			}

			// drop the leading separator
			holder.father_text.setText(sb.length() > 0 ? sb.substring(7) : "");

			return convertView;
		}

		class ViewHolder {
			TextView root_text, father_text;
		}

	}

}
