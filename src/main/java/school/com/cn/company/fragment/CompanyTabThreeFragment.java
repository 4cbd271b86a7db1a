/*
 * Shows the company user's personal centre: name, avatar, position, contact and favourite counts,
 * and the company certification status. DataTask fetches the company base info when the view is
 * created (if the network is up) and again on each pull-down refresh. It copies the result into
 * the shared CompanyConfig singleton and the SharedPreferencesKeeper slots, then redraws the view.
 * onResume redraws from those same stores, so edits made on other screens show on return. The
 * publish entry runs PositionTask, which reloads the user's valid positions and then opens one of
 * two position screens. The share button builds its texts from the stored company and position
 * data.
 */
package school.com.cn.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.AppManager;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.BottomView;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.common.util.ShareUtil;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.util.ToastDialog;
import school.com.cn.common.util.Util;
import school.com.cn.common.view.CircleImageView;
import school.com.cn.common.view.PullDownElasticImpl;
import school.com.cn.common.view.PullDownScrollView;
import school.com.cn.company.CertificationActivity;
import school.com.cn.company.EditCompanyDataActivty;
import school.com.cn.company.MyFavoriteActivity;
import school.com.cn.company.PublishPosActivity;
import school.com.cn.company.UpdatePosActivity;
import school.com.cn.user.activity.PhotoPreview;
import school.com.cn.user.activity.SettingActivity;
import school.com.cn.user.entity.CompanyConfig;
import school.com.cn.user.entity.ImageDetail;
import school.com.cn.user.entity.PostEntity;

/** 
 *@ClassName: CompanyTabThreeFragment 
 *@Description: 个人中心
 */
public class CompanyTabThreeFragment extends Fragment implements View.OnClickListener,PullDownScrollView.RefreshListener{
	/**
	 * Entry to SettingActivity.
	 */
	private TextView setting_lay;
	private View view;
	/**
	 * The host activity, kept from onAttach; the tasks, intents, toasts and preference reads use
	 * it as their context.
	 */
	private Activity activity;
	/**
	 * Certification badge. DataTask and onActivityResult set its text, background, left drawable
	 * and clickability from the certification state, and it opens CertificationActivity only while
	 * clickable.
	 */
	private TextView notice; //是否认证
	private CircleImageView headPic;//头像
	private TextView name;//姓名
	private TextView data_basic_lay;//基本资料
	/**
	 * Certification entry; hidden once certification is pending or passed, shown again when it
	 * failed.
	 */
	private View com_cf_lay;//公司认证
	private TextView com_cf_txt;
	private View publish_lay;//职位
	private TextView pos_count;//职位数量 
	private View contact_lay;//通讯录
	private TextView collect_count;//收藏
	private TextView contact_count;//通讯录数量
	private Button comm_top_bar_right_btn;
	private View collect_lay;//收藏 
	private PullDownScrollView fresh_lay;
	/**
	 * Process-wide CompanyConfig instance that other company screens also read, so values written
	 * here are visible to them.
	 */
	private CompanyConfig config;
	public final int REQUEST_BASIC_DATA = 0;// 基础数据
	public final int REQUEST_COMPANY_INFO = 1;// 公司信息
	public final int REQUEST_COMPANY_BRIGHT = 2;// 公司亮点
	/**
	 * Request code for CertificationActivity; onActivityResult acts only on this code.
	 */
	private final int REQUEST_CHECK = 3;// 申请认证
	public final String EDIT_TYPE = "0";// 编辑类型
	public final String CREATE_TYPE = "1";
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the view and its listeners before the first DataTask starts, because
		// onPostExecute writes to these widgets.
		view = inflater.inflate(R.layout.company_tab_three_ui, null);
		config = CompanyConfig.getInstance();
		initView();
		// With no network the view keeps the values onResume draws from config and preferences
		// until the user pulls to refresh.
		if(AppManager.isNetworkConnected(activity)){
			new DataTask().execute();
		}
		return view;
	}
	
	/**
	 * Looks up every widget once and routes all taps to onClick, and the pull-down gesture to
	 * onRefresh, on this fragment.
	 */
	private void initView() {
		comm_top_bar_right_btn = (Button) view.findViewById(R.id.comm_top_bar_right_btn);
		publish_lay = view.findViewById(R.id.publish_lay);
		pos_count = (TextView) view.findViewById(R.id.pos_count);
		contact_lay = view.findViewById(R.id.contact_lay);
		contact_count = (TextView) view.findViewById(R.id.contact_count); 
		collect_lay = view.findViewById(R.id.collect_lay);
		collect_count = (TextView) view.findViewById(R.id.collect_count); 
		com_cf_lay = view.findViewById(R.id.com_cf_lay);
		com_cf_txt = (TextView) view.findViewById(R.id.com_cf_txt);
		headPic = (CircleImageView) view.findViewById(R.id.headpic);
		name = (TextView) view.findViewById(R.id.name);
		data_basic_lay =(TextView) view.findViewById(R.id.data_basic_lay);
		notice = (TextView) view.findViewById(R.id.notice);
		fresh_lay = (PullDownScrollView) view.findViewById(R.id.fresh_lay);
		setting_lay = (TextView) view.findViewById(R.id.setting_lay);
		fresh_lay.setRefreshListener(this);
		fresh_lay.setPullDownElastic(new PullDownElasticImpl(activity));
		publish_lay.setOnClickListener(this);
		collect_lay.setOnClickListener(this);
		contact_lay.setOnClickListener(this);
		com_cf_lay.setOnClickListener(this);
		data_basic_lay.setOnClickListener(this);
		comm_top_bar_right_btn.setOnClickListener(this);
		setting_lay.setOnClickListener(this);
		notice.setOnClickListener(this);
	}

	/**
	 * Holds the latest publish request so a second tap or onDestroy can cancel it.
	 */
	private PositionTask positionTask = null;
	@Override
	public void onClick(View v) {
		// Chooses the action by the id of the tapped view; ids with no case do nothing.
		switch (v.getId()) {
		case R.id.publish_lay://普通默认发布
			// Cancelling the running request before starting a new one means only the newest
			// result opens a position screen. AsyncTask skips onPostExecute for a cancelled task.
			if(positionTask!=null){
				positionTask.cancel(true);
			}
			positionTask = new PositionTask();
			positionTask.execute();
			break;
		case R.id.comm_top_bar_right_btn://分享
			String img = null;
			// Slot 13 holds the avatar URL written by DataTask; an empty value falls back to a
			// fixed default head image for the share card.
			if("".equals(SharedPreferencesKeeper.readInfomation(activity, 13))){
				img = "http://img.example/upload/userHead/2015/12/31/default_head.png";
			}else{
				img = SharedPreferencesKeeper.readInfomation(activity, 13);
			}
			SharedPreferencesKeeper.writeInfomation(activity, 28, "company");
			ShareUtil shareUtil=new ShareUtil(activity, setShareContent(), setShareDesc(), setSinaContent(), getShareUrl(), img);
			shareUtil.showChooseDialog();
			break;
		case R.id.com_cf_lay://公司认证
		case R.id.notice://公司认证
			// On RESULT_OK, onActivityResult switches the badge to the pending state without
			// waiting for a refresh.
			startActivityForResult(new Intent(activity, CertificationActivity.class), REQUEST_CHECK);
			break;
		case R.id.contact_lay://通讯录
			startActivity(new Intent(activity, MyFavoriteActivity.class).putExtra("flag", 1));
			break;
		case R.id.collect_lay://收藏
			startActivity(new Intent(activity, MyFavoriteActivity.class));
			break;
		case R.id.data_basic_lay://基本资料
             startActivity(new Intent(activity, EditCompanyDataActivty.class));
			break;
		case R.id.setting_lay://设置
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops a late result from starting an activity after the fragment is gone.
		if(positionTask!=null){
			positionTask.cancel(true);
			
		}
	}
	
	/** 
	 * @Title: setShareContent 
	 * @Description: 设置分享内容标题
	 */
	private String setShareContent(){
		String shareContent = null;
		// Uses the name of the first published position when the list is non-empty. Otherwise the
		// title omits the position part; a null list takes the same branch.
		if(config.getPublishPostList()!=null&&config.getPublishPostList().size()>0){
			shareContent = "【校园直聘】"+config.getCom_simple_name()+config.getUser_name()+"，" +
					"正在直聘"+config.getPublishPostList().get(0).getPosName()+"等职位，来校园直聘，我们直接聊";
		}else{
			shareContent = "【校园直聘】"+config.getCom_simple_name()+config.getUser_name()+"，" +
					"正在直聘，来校园直聘，我们直接聊";
		}
		return shareContent;
	}
	
	/** 
	 * @Title: setSinaContent 
	 * @Description: 微博分享内容，末尾附分享链接
	 */
	private String setSinaContent(){
		String shareContent = null;
		// Same text as setShareContent, with the share link appended, because the Weibo post
		// carries the link inside its body.
		if(config.getPublishPostList()!=null&&config.getPublishPostList().size()>0){
			shareContent = "【校园直聘】"+config.getCom_simple_name()+config.getUser_name()+"，" +
					"正在直聘"+config.getPublishPostList().get(0).getPosName()+"等职位，来校园直聘，我们直接聊。更多详情点击："+getShareUrl();
		}else{
			shareContent = "【校园直聘】"+config.getCom_simple_name()+config.getUser_name()+"，" +
					"正在直聘，来校园直聘，我们直接聊。更多详情点击："+getShareUrl();
		}
		return shareContent;
	}
	
	/** 
	 * @Title: setShareDesc 
	 * @Description: 分享内容-副标题
	 */
	private String setShareDesc(){
		return "如果一份简历写不尽你的才华，来校园直聘，我们直接聊！";
	}
	
	private String getShareUrl(){
		// The stored user id from slot 2 fills both the userId and shareId parameters.
		return "http://boss.example/company/getMyCompanyDetail.do?userId="+
				SharedPreferencesKeeper.readInfomation(activity, 2)+"&shareId="+
				SharedPreferencesKeeper.readInfomation(activity, 2)+"&appType=UNIVS";
	}
	
	/**
	 * 根据id得到规模
	 * @param id
	 * @return
	 */
	private String idToName(String id){
		// Maps a company scale id to its display label through the parallel arrays in BottomView.
		// The loop does not break, so the last matching index wins, and an unknown id gives "". A
		// null id throws NullPointerException.
		String name = "";
		for(int i=0;i<BottomView.com_scale_value.length;i++){
			if(id.equals(BottomView.com_scale_value[i])){
				name = BottomView.com_scale[i];
			}
		}
		return name;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws from preferences and config rather than from the server. This keeps the screen
		// current after returning from edit screens, and before the first DataTask finishes.
		name.setText(SharedPreferencesKeeper.readInfomation(activity, 10));
		if(!SharedPreferencesKeeper.readInfomation(activity, 13).equals("")){
			Picasso.with(activity).load(SharedPreferencesKeeper.readInfomation(activity, 13)).error(R.drawable.user_default).into(headPic);
		}
		int tpCount = config.getTotalPosCount();//总职位数
		String posCountText = tpCount+"";
		// Counts above 1000 are shown in thousands, truncated by integer division: 2500 shows
		// "2k+", 1999 shows "1k+". Exactly 1000 still shows "1000".
		if(tpCount>1000){
			posCountText = tpCount/1000+"k+";
		}
		pos_count.setText(posCountText);
		int euCount = config.getEasemobUserCount();//总联系人
		String contactCountText = euCount+"";
		if(euCount>1000){
			contactCountText = euCount/1000+"k+";
		}
		contact_count.setText(contactCountText);
		int frCount = config.getFavouriteResumeCout();//总收藏
		String collectCountText = frCount+"";
		if(frCount>1000){
			collectCountText = frCount/1000+"k+";
		}
		collect_count.setText(collectCountText);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed certification screens leave the badge unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CHECK:
				// Puts the badge in the same pending look that DataTask gives bossStatus 1, so the
				// screen matches the server after the next refresh.
				Util.setDrowableLeft(activity, notice, R.drawable.notice_left);
				notice.setVisibility(View.VISIBLE);
				notice.setText("认证中");
				notice.setClickable(false);
				com_cf_lay.setVisibility(View.GONE);
				notice.setBackgroundResource(R.drawable.btn_com_three_gray_bg);
				break;
			}
		}
	}
	
	class PositionTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(Void... arg0) {
			// Requests the first page of up to 10 valid positions for the stored user id.
			String url = "http://boss.example/position/getValidPositionListByUserId.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("pageNo", "1"));
			param.add(new BasicNameValuePair("pageSize", "10"));
			param.add(new BasicNameValuePair("userId", SharedPreferencesKeeper
					.readInfomation(activity,2)));
			return HttpUtil.doPost(url, param, activity);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The code treats the string "0" as a failed request and shows the fetch-failure toast
			// instead of parsing it.
			if (!"0".equals(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					// Any code other than 0 is ignored silently: no toast and no navigation.
					int code = obj.getInt("code");
					if (code == 0) {
						ArrayList<PostEntity> list = new ArrayList<PostEntity>();
						// A JSON null read with getString comes back as the text "null". In that
						// case the list stays empty and pos_size becomes 0.
						if(!obj.getString("data").equals("null")){
							JSONArray jsonArray = obj.getJSONArray("data");
							if(jsonArray.length()>0){
								// Overwritten by the setPos_size call after the loop, which also
								// covers the empty case.
								config.setPos_size(jsonArray.length());
							}
							for(int i=0;i<jsonArray.length();i++){
								JSONObject jo =  jsonArray.getJSONObject(i);
								String postId = jo.getString("posId");
								String postName = jo.getString("postName");
								PostEntity entity = new PostEntity();
								entity.setPosId(postId);
								entity.setPosName(postName);
								entity.setPostTypeId(jo.getString("postTypeId"));
								entity.setLatestSalary(jo.getString("latestSalary"));
								entity.setHighestSalary(jo.getString("highestSalary"));
								// Work years go through CommonUtils.initWorkYearByPos before
								// storage. Any missing key in an element throws JSONException and
								// aborts the whole result, leaving config unchanged.
								entity.setWorkYear(CommonUtils.initWorkYearByPos(jo.getString("workYear")));
								entity.setDegreeName(jo.getString("degreeName"));
								entity.setCityName(jo.getString("cityName"));
								entity.setPosStatus(jo.getString("posStatus"));
								entity.setCityId(jo.getString("cityId"));
								list.add(entity);
							}	
						}
						config.setPostList(list);
						config.setPos_size(list.size());
						// startActivity and getString need the fragment attached; the result can
						// arrive after it was detached.
						if(isAdded()){
							// With no valid positions the user goes to UpdatePosActivity;
							// otherwise to PublishPosActivity.
							if(config.getPos_size()==0){
								startActivity(new Intent(activity,UpdatePosActivity.class));
							}else{
								startActivity(new Intent(activity,PublishPosActivity.class));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(isAdded()){
						ToastDialog.showToast(activity,
								getString(R.string.xml_parser_failed));
					}
				}
			} else {
				if(isAdded()){
					ToastDialog.showToast(activity,
							getString(R.string.app_get_fail));
				}
			}
		}	
	}
	@Override
	public void onRefresh(PullDownScrollView view) {
		new DataTask().execute();
	}
	
	/****
	 * 同步职位
	 */
	class CopyPositionTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			String url = "http://boss.example/exchange/synchronousPosition.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",
					SharedPreferencesKeeper.readInfomation(activity,
							2)));
			// Sends the pcMemId that DataTask stored in config, together with a signed request.
			// The response is not inspected.
			param.add(new BasicNameValuePair("pcMemId", config.getPcMemId()));
			return HttpUtil.doPostWithSign(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}
	/****
	 * 获取数据
	 */
	class DataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			// Fetches the company base info for the stored user id.
			String url = "http://boss.example/company/getMyCompanyBaseInfo.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",
					SharedPreferencesKeeper.readInfomation(activity,
							2)));
			return HttpUtil.doPost(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the refresh header first, so it stops on success, failure and parse errors
			// alike.
			fresh_lay.finishRefresh();
			if (!"0".equals(result)) {
				try {
					JSONObject jbObject = new JSONObject(result);
					String code = jbObject.getString("code");
					// The data field may hold JSON null, read here as the text "null". Then
					// nothing is updated and no message is shown.
					if ("0".equals(code)
							&& !jbObject.getString("data").equals("null")) {
						JSONObject obj = jbObject.getJSONObject("data");
						String companyLongName = obj.getString("companyLongName");
						String companyShortName = obj.getString("companyShortName");
						// An empty or null short name stores a placeholder company name in slot 30
						// instead.
						if ("".equals(companyShortName)||"null".equals(companyShortName)) {
							SharedPreferencesKeeper.writeInfomation(activity,
									30,
									"某某公司");
						}else{
							SharedPreferencesKeeper.writeInfomation(activity,
									30,
									companyShortName);
						}
						
						// Each count is written to its TextView, with the same k+ formatting as
						// onResume, and saved in config so onResume can redraw it later.
						int tpCount = obj.getInt("totalPosCount");//总职位数
						String posCountText = tpCount+"";
						if(tpCount>1000){
							posCountText = tpCount/1000+"k+";
						}
						pos_count.setText(posCountText);
						config.setTotalPosCount(tpCount);
						int euCount = obj.getInt("easemobUserCount");//总联系人
						String contactCountText = euCount+"";
						if(euCount>1000){
							contactCountText = euCount/1000+"k+";
						}
						contact_count.setText(contactCountText);
						config.setEasemobUserCount(euCount);
						int frCount = obj.getInt("favouriteResumeCout");//总收藏
						String collectCountText = frCount+"";
						if(frCount>1000){
							collectCountText = frCount/1000+"k+";
						}
						collect_count.setText(collectCountText);
						config.setFavouriteResumeCout(frCount);
						
						String hold_post = obj.getString("companyUserPosition");
					
						String companyScale = obj.getString("companyScale");
						String com_web = obj.getString("companyWebPage");
						String com_address = obj.getString("companyAddress");
						String pcMemId = obj.getString("pcMemId");
						// A null certification record means the company never applied, which shows
						// the free-certification invitation. A present record is judged by
						// bossStatus.
						if(!"null".equals(obj.getString("authRealBoss"))){
						JSONObject authRealBoss = obj.getJSONObject("authRealBoss");
							int authRealBossId = authRealBoss.getInt("id");//记录id 
							int bossId = authRealBoss.getInt("bossId");//用户id
							int auStatus = authRealBoss.getInt("bossStatus");//状态
							String picUrl = authRealBoss.getString("cardPicUrl");//认证图片
						    
							// Status 1 is pending: the badge turns grey and the entry hides.
							// Status 2 is passed: the entry hides and the badge is not clickable.
							// Status 3 is failed: the entry shows again and the badge stays
							// clickable. Other values leave the badge as it was.
							if(1 == auStatus){//认证中
							notice.setText("认证中");
							com_cf_lay.setVisibility(View.GONE);
							notice.setBackgroundResource(R.drawable.btn_com_three_gray_bg);
							Util.setDrowableLeft(activity, notice, R.drawable.notice_left);
							notice.setClickable(false);
						 }else if(auStatus == 2){//认证通过
							com_cf_lay.setVisibility(View.GONE);
							notice.setText("已认证");
							Util.setDrowableLeft(activity, notice, R.drawable.notice_left_press);
							notice.setBackgroundResource(R.drawable.btn_com_three_selector);
							notice.setClickable(false);
						 }else if(auStatus == 3){//认证失败
							notice.setText("认证失败，请重新认证");
							notice.setBackgroundResource(R.drawable.btn_com_three_selector);
							com_cf_lay.setVisibility(View.VISIBLE);
							notice.setClickable(true);
						 }
						 
						}else{
						  notice.setText("免费认证，享更多福利");
						  notice.setBackgroundResource(R.drawable.btn_com_three_selector);
						  notice.setClickable(true);
						}
						config.setPcMemId(pcMemId);
						
						// Text fields that came back as "null" are stored as "" so screens reading
						// config never show the word null.
						if(!"null".equals(com_address)){
							config.setCom_address(com_address);
						}else{
							config.setCom_address("");
						}
						if(!"null".equals(companyLongName)){
							config.setCom_full_name(companyLongName);
						}else{
							config.setCom_full_name("");
						}
						if(!"null".equals(companyShortName)){
							config.setCom_simple_name(companyShortName);
						}else{
							config.setCom_simple_name("");
						}
						
						config.setCom_size_id(companyScale);
						// Stores both the raw scale id and its display label, looked up through
						// idToName.
						config.setCom_size(idToName(companyScale));
						if(!"null".equals(com_web)){
							config.setCom_web(com_web);
						}else{
							config.setCom_web("");
						}
						config.setHold_post(hold_post);
						// getString never returns null here, so only the "null" text check
						// filters. When it is null, the previous tags in config are kept rather
						// than cleared.
						if(obj.getString("companyLables")!=null&&!"null".equals(obj.getString("companyLables"))){
							config.setTag(obj.getString("companyLables"));
						}
						config.setCallings_id(obj.getString("calling"));
						config.setCallings(obj.getString("callingName"));
						// When the intro is null, the previous intro in config is kept.
						if(!obj.getString("companyIntroduce").equals("null")){
							config.setCom_shortIntro(obj.getString("companyIntroduce"));
						}
						JSONObject myUsers = obj.getJSONObject("myUsers");
						int status = myUsers.getInt("status");
						// User status 2 means the account is frozen. The code shows a toast,
						// writes "-1" to slot 3, opens HomeActivity and finishes the host
						// activity.
						if(status==2){//账号被冻结
							ToastDialog.showToast(activity, "对不起，您的账号已被冻结！");
							SharedPreferencesKeeper.writeInfomation(activity, 3, "-1");
							startActivity(new Intent(activity,HomeActivity.class));
							activity.finish();
						}
						SharedPreferencesKeeper.writeInfomation(activity,
								10,
								myUsers.getString("userName"));
						SharedPreferencesKeeper.writeInfomation(activity, 18, myUsers.getString("mobile"));
						// Relative photo paths are prefixed with the image host. Slot 13 then
						// holds the full URL that onResume, sharing and the avatar preview read.
						if(myUsers.getString("userPhoto")!=null&&!"null".equals(myUsers.getString("userPhoto"))&&!"".equals(myUsers.getString("userPhoto"))){
							SharedPreferencesKeeper.writeInfomation(activity, 13, "http://img.example/"+myUsers.getString("userPhoto"));
							config.setHead_img("http://img.example/"+myUsers.getString("userPhoto"));
						}
						if(!"null".equals(myUsers.getString("wechat"))){
							config.setWechat(myUsers.getString("wechat"));
							SharedPreferencesKeeper.writeInfomation(activity, 19, myUsers.getString("wechat"));
						}else{
							config.setWechat("");
							SharedPreferencesKeeper.writeInfomation(activity, 19,"");
						}
						config.setUser_name(myUsers.getString("userName"));	
						// Clears the shared image list before refilling, so repeated refreshes do
						// not duplicate style photos.
						config.getmImageDetailList().clear();
						if(!"null".equals(obj.getString("userStyleList"))){
							JSONArray jsonArray =obj.getJSONArray("userStyleList");
							for(int i=0;i<jsonArray.length();i++){
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								String imgUrl = jsonObject.getString("photo");
								String imgUrlMin = jsonObject.getString("photoMin");
								String imgUrlMax = jsonObject.getString("photoMax");
								ImageDetail instance=new ImageDetail();
								instance.setImgUrl("http://img.example/"+imgUrl);
								instance.setImgUrlMin("http://img.example/"+imgUrlMin);
								instance.setImgUrlMax("http://img.example/"+imgUrlMax);
								// Each image gets the three size variants, all prefixed with the
								// image host, and upload flag "4".
								instance.setIsupload("4");
								config.getmImageDetailList().add(instance);
							}
						}
						int lastIntroEndPos = config.getmImageDetailList().size();
						SharedPreferencesKeeper.writeInfomation(activity,10,myUsers.getString("userName"));
						name.setText(SharedPreferencesKeeper.readInfomation(activity, 10));
						// The preview listener is attached only when an avatar URL exists. It
						// reads slot 13 again at tap time, so it opens whatever URL is stored by
						// then.
						if(!SharedPreferencesKeeper.readInfomation(activity, 13).equals("")){
							Picasso.with(activity).load(SharedPreferencesKeeper.readInfomation(activity, 13)).error(R.drawable.user_default).into(headPic);
							headPic.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent i = new Intent(activity,PhotoPreview.class);
									i.putExtra("type", 0);
									ArrayList<String> pathList = new ArrayList<String>();
									pathList.add(SharedPreferencesKeeper.readInfomation(activity, 13));
									i.putStringArrayListExtra("pathList", pathList);
									startActivity(i);
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(isAdded()){
						ToastDialog.showToast(activity,
								getString(R.string.xml_parser_failed));
					}
				}
			} else {
				if(isAdded()){
					ToastDialog.showToast(activity,
							getString(R.string.app_get_fail));
				}
			}
		}
	}
}
