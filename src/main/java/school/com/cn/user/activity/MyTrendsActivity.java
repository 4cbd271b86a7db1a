/*
 * Loads the current user's posts with one background POST and then builds the screen from the
 * result. onCreate only sets the layout and starts initData. The AsyncTask posts the user ID from
 * preference key 2 with page index 1, parses the reply on the UI thread, stores the post array in
 * circleList and then calls initView. initView finds the views, turns circleList into strings for
 * MyTrendsAdapter and wires the listeners. Since initView runs only from onPostExecute, no view
 * field is set before the request ends. After that, the class toggles the emoji panel, hides the
 * bottom input and keyboard on scroll, and opens the publish screen.
 */
package school.com.cn.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.FacePageUtil;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.util.ToastDialog;
import school.com.cn.common.util.Util;
import school.com.cn.common.view.CirclePageIndicator;
import school.com.cn.common.view.PullToRefreshListView;
import school.com.cn.user.adapter.MyTrendsAdapter;
import school.com.cn.user.entity.FriendCircleItemEntity;

public class MyTrendsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private Button comm_top_bar_right_btn;
    private Button comm_top_bar_left_btn;
    private TextView comm_top_bar_mid_text;
    private PullToRefreshListView mListView;
    private Context mContext;
    private ArrayList<FriendCircleItemEntity> list=new ArrayList<FriendCircleItemEntity>();
    public RelativeLayout bottom_input;
    public TextView send_btn;
    
    //表情viewpager
    private ViewPager vp_contains;
    
    private ImageView emoj_view;
    private RelativeLayout emoj_layout;
    private CirclePageIndicator indicator;
    private EditText msg_edit;
    
    private FacePageUtil facePageUtil;
    
    /**
     * Starts as an empty array, so initView still has something to read when the request fails.
     * onPostExecute replaces it with the server's circleList before initView runs.
     */
    private JSONArray circleList = new JSONArray();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_trends);
        mContext = this;
        // Views are not looked up here; initView runs later from the task's onPostExecute, once
        // the request has finished.
        initData();
        
    }
    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
        comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
        comm_top_bar_right_btn = (Button) findViewById(R.id.comm_top_bar_right_btn);
        comm_top_bar_right_btn.setVisibility(View.VISIBLE);
        comm_top_bar_right_btn.setBackgroundResource(R.drawable.publish);
        comm_top_bar_right_btn.setText("发布");
        comm_top_bar_mid_text.setText(R.string.my_trends_title);
        //底部输入框
        send_btn = (TextView) findViewById(R.id.send_btn);
        bottom_input = (RelativeLayout) findViewById(R.id.bottom_input);
        //给ListView 添加一个头部
        View HeadView = View.inflate(mContext, R.layout.listview_head, null);
        mListView.addHeaderView(HeadView);
        List<String> itemList = new ArrayList<String>();
        // Each element is turned into its JSON string form. An element that fails conversion is
        // only logged and skipped, so jsonItems can be shorter than circleList.
        for(int i=0;i<circleList.length();i++){
        	try {
				itemList.add(circleList.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        // The array is sized from itemList, so it holds exactly the strings that converted; with
        // an empty circleList the adapter gets a zero-length array.
        String [] jsonItems = itemList.toArray(new String[itemList.size()]);
        MyTrendsAdapter adapter = new MyTrendsAdapter(mContext,list,jsonItems);
        mListView.setAdapter(adapter);
        
        emoj_view = (ImageView) findViewById(R.id.emoj_view);
        emoj_view.setOnClickListener(this);
        emoj_layout = (RelativeLayout) findViewById(R.id.emoj_layout);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        vp_contains = (ViewPager) findViewById(R.id.vp_contains);
        msg_edit = (EditText) findViewById(R.id.msg_edit);
        
        // This must come after the findViewById calls above, because the panel, pager, indicator
        // and edit text are passed straight into the helper before initFacePage sets up the pages.
        facePageUtil = new FacePageUtil(mContext, emoj_layout, vp_contains, indicator, msg_edit);
        facePageUtil.initFacePage();
        
        // Scroll callbacks are wired here, so the hiding logic in onScrollStateChanged only works
        // once the request has completed and initView has run.
        mListView.setOnScrollListener(this);
        comm_top_bar_right_btn.setOnClickListener(this);
        comm_top_bar_left_btn.setOnClickListener(this);
        comm_top_bar_right_btn.setOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.emoj_view:
            
            // This is a toggle. A hidden panel is shown, the keyboard is closed and the bottom
            // input is made visible. A visible panel is only hidden, and the bottom input keeps
            // its current state.
            if(emoj_layout.getVisibility()==View.GONE){
                    emoj_layout.setVisibility(View.VISIBLE);
                    Util.hideSoftKeyboard(mContext,mListView);
                    bottom_input.setVisibility(View.VISIBLE);
            }else{
                    emoj_layout.setVisibility(View.GONE);
            }
            
            break;
        case R.id.comm_top_bar_left_btn:
            finish();
            break;
        case R.id.comm_top_bar_right_btn:
            startActivity(new Intent(mContext, EditShuoShuoActivity.class));
            break;
        default:
            break;
        }
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change, including the return to idle, hides the bottom input and closes
        // the keyboard, so scrolling the list dismisses an open reply box.
        if(bottom_input.getVisibility()==View.VISIBLE){
                bottom_input.setVisibility(View.GONE);
        }
        
    	InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
    	// The list view's window token identifies which window's soft input to close; flag 0 means
    	// no extra hide conditions.
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    	
    }
	
	private void initData(){
		// The dialog is shown on the UI thread before the task starts, and onPostExecute hides it
		// first on both the success and failure paths.
		showProgressDialog(mContext, "正在获取数据");
		new AsyncTask<Void, Void, String>() {
	        @Override
	        protected String doInBackground(Void... params) {
	            final String url = "http://api.campus.example/getUserCircle.do";
	            List<NameValuePair> param = new ArrayList<NameValuePair>();
	            // 2: 用户ID
	            param.add(new BasicNameValuePair("userId", SharedPreferencesKeeper
	                    .readInfomation(mContext, 2)));
	            // Only page 1 is requested here, so the screen holds at most the first page the
	            // server returns.
	            param.add(new BasicNameValuePair("pageIndex", "1"));
	            return HttpUtil.doPost(url, param,mContext);
	        }

	        @Override
	        protected void onPostExecute(String result) {
	            super.onPostExecute(result);
	            hideProgressDialog();
	            // A result of "0" is taken as request failure and skips parsing; any other string
	            // is parsed as a JSON object.
	            if (!"0".equals(result)) {
	                // 对获取的json串进行处理
	            	try {
	        			JSONObject jsonObject = new JSONObject(result);
	        			String code = jsonObject.getString("code");
	        			// Only code "0" is parsed further. Any other code leaves circleList
	        			// unchanged with no message, and the finally block still builds the
	        			// screen.
	        			if("0".equals(code)){
	        				
	        				JSONObject dataObject = jsonObject.getJSONObject("data");
	        				String circleId = dataObject.getString("circleId");
	        				// The field is replaced before the items are read. If a later key
	        				// lookup throws, initView still receives this whole array.
	        				circleList = dataObject.getJSONArray("circleList");
	        				// Every getString, getJSONObject and getJSONArray call throws
	        				// JSONException when its key is missing. The first such error ends the
	        				// loop and jumps to the catch below.
	        				for(int i = 0;i<circleList.length();i++){
	        					JSONObject circleObject = circleList.getJSONObject(i);
	        					String writerId  = circleObject.getString("writerId");
	        					String writerName = circleObject.getString("writerName");
	        					String writerPhoto = circleObject.getString("writerPhoto");
	        					String issueTime = circleObject.getString("issueTime");
	        					String issueContent = circleObject.getString("issueContent");
	        					JSONArray issuePicList = circleObject.getJSONArray("issuePicList");
	        					for(int j = 0;j<issuePicList.length();j++){
	        					    JSONObject issuePicObject = issuePicList.getJSONObject(j);
	        					    String minUrl  = issuePicObject.getString("minUrl");
	        					    String maxUrl = issuePicObject.getString("maxUrl");
	        					    
	        					}
	        					JSONArray praseList = circleObject.getJSONArray("praseList");
	        					for(int j =0;j<praseList.length();j++){
	        						JSONObject pariseObject = praseList.getJSONObject(j);
	        						//点赞的用户ID
	        						String userId = pariseObject.getString("userId");
	        						//点赞用的名字
	        						String userName = pariseObject.getString("userName");
	        					}
	        					JSONArray replyList = circleObject.getJSONArray("replyList");
	        					for(int j = 0;j<replyList.length();j++){
	        					    JSONObject replyObject = replyList.getJSONObject(j);
	        					    //回复人的ID
	        					    String replyUserId = replyObject.getString("replyUserId");
	        					    //回复人的名称
	        					    String replyUserName = replyObject.getString("replyUserName");
	        					    //被回复人的ID
	        					    String ByreplyUserId = replyObject.getString("ByReplyUserId");
	        					    //被回复人的名称
	        					    String ByreplyUserName = replyObject.getString("ByReplyUserName");
	        					    //回复内容
	        					    String replyContent = replyObject.getString("replyContent");
	        					}
	        					//点赞量
	        					String praseNum = circleObject.getString("praseNum");
	        					//回复的数量
	        					String replyNum = circleObject.getString("replyNum");
	        				}
	        				
	        			}
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        			// Parse errors are logged and reported with a toast, and the finally block
	        			// still runs initView.
	        			ToastDialog.showToast(mContext, "数据异常");
	        		}finally{
	        		    // The finally block makes sure the screen is built after a success, a
	        		    // non-zero code or a parse error alike.
	        		    initView();
	        		}
	                
	            } else {
	                ToastDialog.showToast(mContext, "系统繁忙，稍后再试");
	                // On request failure the screen is still built, with circleList as it was
	                // before; on the first load that is the empty array.
	                initView();
	                return;
	            }

	        }

	    }.execute();
	}

}
