/*
 * Runs a four-step profile setup in which exactly one of four stacked layouts is shown at a time:
 * basic info with head picture, education, job wishes, then internship. onCreate wires every
 * step's views, reads the job categories from the local database, and starts LoadDataTask. That
 * task fills the shared UserConfig from the server and chooses which step to open. Each step's
 * next button checks its fields in order and starts a matching Save task, which on code 0 hides
 * its layout and shows the next. The head picture goes from a picker sheet through camera, gallery
 * or crop results in onActivityResult into uploadAndSaveCuttedPic, whose worker thread reports
 * back through a Handler.
 */
package school.com.cn.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.AppException;
import school.com.cn.AppManager;
import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.db.DatabaseService;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.select.SelectCityActivity;
import school.com.cn.common.util.BottomView;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.common.util.ImageUtils;
import school.com.cn.common.util.ImgLoader;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.common.util.ToastDialog;
import school.com.cn.common.view.CircleImageView;
import school.com.cn.company.SearchResumeTwoActivity;
import school.com.cn.user.entity.CityEntity;
import school.com.cn.user.entity.EduExpEntity;
import school.com.cn.user.entity.PostEntity;
import school.com.cn.user.entity.SearchPosEntity;
import school.com.cn.user.entity.UnivsEntity;
import school.com.cn.user.entity.UserConfig;
import school.com.cn.user.entity.WorkExpEntity;

public class BasicDataNewActivity extends BaseActivity implements OnClickListener {
	/**
	 * Request codes that onActivityResult switches on; the work-description editor uses the
	 * literal 102 rather than a named constant.
	 */
	private final int REQUEST_CODE_GETIMAGE_BYCAMERA = 0;
	private final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
	private final int REQUEST_CODE_GETIMAGE_BYCROP = 2;
	private final int REQUEST_CITY = 3;
	private final int REQUEST_CITY2 = 5;
	private final int REQUEST_SALARY = 4;
	private final int REQUEST_POSITION = 99;
	/**
	 * Computed once when the class loads, from external storage; initPicData creates the directory
	 * only when the media is mounted.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/school/Portrait/";
	/**
	 * Path of the file to upload; set either by initPicData (the crop target) or by tapping a
	 * default picture, and checked by the upload thread before posting.
	 */
	private String protraitPath;// 头像路径
	/**
	 * The camera writes here, and toCutOriginalPic then reads it as the crop input.
	 */
	private Uri origPicUri; // 原图的Uri
	/**
	 * The crop output; it points at the same file as protraitFile, so a finished crop is exactly
	 * what uploadAndSaveCuttedPic sends.
	 */
	private Uri cutPicUri;// 剪切后图的Uri
	private File protraitFile;
	private Bitmap protraitBitmap;
	private String photoInSD;
	private Activity activity;
	private Button comm_top_bar_left_btn;
	private TextView comm_top_bar_mid_text;
	/**
	 * The four step containers; the tasks switch visibility so that only one is shown at a time,
	 * and each initViewN looks its views up inside its own container.
	 */
	private View layout1,layout2,layout3,layout4;

	private ImageView headPic;
	private TextView jump,sex,degree,wish_salary,wish_city,wish_position,work_time,edu_background,start_end_time,work_desc;
	private LinearLayout headpic_lay,sex_lay,degree_lay,wish_position_lay,wish_city_lay,wish_salary_lay,work_time_lay,
	edu_background_lay,start_end_time_lay,work_desc_lay;
	private EditText name,company_name,position_name,major_name;
	private AutoCompleteTextView school_name;


	private PopupWindow postTypeWindow;
	/**
	 * Two-level job categories built by loadData before any popup opens; MyAdapter renders it, and
	 * a tapped row's entry is passed on to SearchResumeTwoActivity.
	 */
	private List<SearchPosEntity> posList = new ArrayList<SearchPosEntity>();
	private MyAdapter adapter;
	private ArrayAdapter<String> adapter2;
	/**
	 * Education start and end parsed from the "start-end" text of start_end_time; they seed the
	 * date picker and are posted by SaveTwoTask.
	 */
	private String startTime="",endTime="";
	private BottomView bottomView;
	private UserConfig user;
	/**
	 * Stays 0 until SaveThreeTask succeeds and sets it to 1; while 0, back only finishes this
	 * screen, and afterwards back opens MainActivity and closes every other activity.
	 */
	private int type = 0;
	/**
	 * Set once a picture exists, either uploaded or found in preferences or the profile; the
	 * step-one next button refuses to proceed without it.
	 */
	private boolean is_had_pic = false;
	/**
	 * Internship start and end, parsed from work_time the same way as startTime and endTime.
	 */
	private String work_startTime="",work_endTime="";
	/**
	 * Suggestion list for the school field, filled by initData; univsCode receives the code
	 * matching the typed name when step two's next button is pressed.
	 */
	private String[] univsNames=null;
	private String univsCode = "";

	/**
	 * Views must exist before LoadDataTask runs, because its onPostExecute writes into them; the
	 * progress dialog opened here is closed in that onPostExecute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_new_basic_ui);
		activity = this;
		user = UserConfig.getInstance();
		initView();
		loadData();
		showProgressDialog(activity, "正在获取数据");
		new LoadDataTask().execute();
	}

	/**
	 * For each parent category, builds one SearchPosEntity named after it that holds its child
	 * rows; a null or empty parent list leaves posList empty. It runs on the UI thread.
	 */
	private void loadData() {
		DatabaseService db = new DatabaseService(activity);
		ArrayList<PostEntity> rootList = db.getFatherJobList();
		if (rootList != null && rootList.size() > 0) {
			for (int i = 0; i < rootList.size(); i++) {
				SearchPosEntity entity = new SearchPosEntity();
				entity.setName(rootList.get(i).getSortName());
				entity.setList(db.getChildJobList(rootList.get(i).getSortId()));
				posList.add(entity);
			}
		}
		db.closeDatabase("school.db");
	}

	/**
	 * Each layoutN is assigned before its initViewN runs, since those methods search inside that
	 * container.
	 */
	private void initView() {
		comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText("个人资料");
		layout1 = findViewById(R.id.layout1);
		initView1();

		layout2 = findViewById(R.id.layout2);
		initView2();
		layout3 = findViewById(R.id.layout3);
		initView3();
		layout4 = findViewById(R.id.layout4);
		initView4();
		comm_top_bar_left_btn.setOnClickListener(this);
	}

	/**
	 * Internship step: time and description are chosen through pickers and an editor, and company
	 * and position are typed in.
	 */
	private void initView4() {
		company_name = (EditText)layout4.findViewById(R.id.company_name);
		position_name = (EditText)layout4.findViewById(R.id.position_name);
		work_desc = (TextView) layout4.findViewById(R.id.work_desc);
		jump = (TextView) layout4.findViewById(R.id.jump);
		work_time_lay = (LinearLayout)layout4.findViewById(R.id.work_time_lay);
		work_time = (TextView) layout4.findViewById(R.id.work_time);
		work_desc_lay = (LinearLayout)layout4.findViewById(R.id.work_desc_lay);
		work_desc_lay.setOnClickListener(this);
		work_time_lay.setOnClickListener(this);
		jump.setOnClickListener(this);
		layout4.findViewById(R.id.nextBtn_four).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: time, company, position, description; the first field that
				// is empty or holds the text "null" shows a toast and stops the save.
				if("".equals(work_time.getText().toString())||"null".equals(work_time.getText().toString())){
					ToastDialog.showToast(activity, "实习时间不能为空");
				}else if("".equals(company_name.getText().toString())||"null".equals(company_name.getText().toString())){
					ToastDialog.showToast(activity, "公司名称不能为空");
				}else if("".equals(position_name.getText().toString())||"null".equals(position_name.getText().toString())){
					ToastDialog.showToast(activity, "职位名称不能为空");
				}else if("".equals(work_desc.getText().toString())||"null".equals(work_desc.getText().toString())){
					ToastDialog.showToast(activity, "实习内容");
				}else{
					new SaveFourTask().execute();
				}
			}
		});
	}
	
	/**
	 * The array length equals the number of rows returned by the local database, and index i holds
	 * the name of row i; the database is closed afterwards.
	 */
	private void initData(){
		DatabaseService db = new DatabaseService(activity);
		List<UnivsEntity> list = db.getUnivsList();
		univsNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			univsNames[i] = list.get(i).getUnivsName();
		}
		db.closeDatabase("school.db");
	}


	/**
	 * Education step: the school field autocompletes from names in the local database, and degree
	 * and date range come from bottom pickers.
	 */
	private void initView2() {
		edu_background_lay = (LinearLayout)layout2.findViewById(R.id.edu_background_lay);
		start_end_time_lay = (LinearLayout)layout2.findViewById(R.id.start_end_time_lay);
		school_name = (AutoCompleteTextView) layout2.findViewById(R.id.school_name);
		major_name = (EditText)layout2.findViewById(R.id.major_name);
		edu_background = (TextView) layout2.findViewById(R.id.edu_background);
		start_end_time = (TextView) layout2.findViewById(R.id.start_end_time);
		start_end_time_lay = (LinearLayout)layout2.findViewById(R.id.start_end_time_lay);
		start_end_time_lay.setOnClickListener(this);
		edu_background_lay.setOnClickListener(this);
		initData();
		// Built over univsNames, so initData has to run first.
		adapter2 = new ArrayAdapter<String>(activity, R.layout.univs_name_ui, R.id.item, univsNames);
		school_name.setAdapter(adapter2);
		school_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// After every edit the same adapter is set on the field again.
				school_name.setAdapter(adapter2);
			}
		});
		layout2.findViewById(R.id.nextBtn_two).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The school must be non-empty and must resolve to a code in the local database;
				// an empty code means the typed name matched no stored school and the user is
				// asked to re-enter it before the other fields are checked.
				if("".equals(school_name.getText().toString()))
					showToastMsg("学校名称不能为空");
				else{
					DatabaseService db = new DatabaseService(activity);
					univsCode = db.getUnivsCode(school_name.getText().toString().trim());
					db.closeDatabase("school.db");
					if("".equals(univsCode)){
						showToastMsg("请重新填写学校名称");
					}else{
						if("".equals(major_name.getText().toString())){
							showToastMsg("专业名称不能为空");
						}else if("".equals(edu_background.getText().toString())){
							showToastMsg("学历不能为空");
						}else if("".equals(start_end_time.getText().toString())){
							showToastMsg("起止时间不能为空");
						}else{
							new SaveTwoTask().execute();
						}
					}

				}
			}
		});
	}

	/**
	 * Job-wish step; salary starts as "面议" with tag "-1" and city starts as the application's
	 * current city, so only the position must be picked before the user can continue.
	 */
	private void initView3() {
		wish_position = (TextView) layout3.findViewById(R.id.wish_position);
		wish_position_lay = (LinearLayout)layout3.findViewById(R.id.wish_position_lay);
		wish_city_lay = (LinearLayout)layout3.findViewById(R.id.wish_city_lay);
		wish_city = (TextView) layout3.findViewById(R.id.wish_city);
		wish_salary_lay = (LinearLayout)layout3.findViewById(R.id.wish_salary_lay);
		wish_salary = (TextView) layout3.findViewById(R.id.wish_salary);
		wish_salary.setText("面议");
		wish_salary.setTag("-1");
		wish_city.setText(WuerbaApplication.getInstance().getCityName());
		wish_city.setTag(WuerbaApplication.getInstance().getCityId());
		wish_position_lay.setOnClickListener(this);
		wish_city_lay.setOnClickListener(this);
		wish_salary_lay.setOnClickListener(this);
		layout3.findViewById(R.id.nextBtn_three).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation reads tags rather than texts, because the tags hold the ids
				// SaveThreeTask posts; the city also fails when its text is "null".
				if(wish_position.getTag()==null||"".equals(wish_position.getTag().toString()))
					ToastDialog.showToast(activity, "期望职位不能为空");
				else if(wish_city.getTag()==null||"".equals(wish_city.getTag().toString())||"null".equals(wish_city.getText().toString()))
					ToastDialog.showToast(activity, "期望城市不能为空");
				else if(wish_salary.getTag()==null||"".equals(wish_salary.getTag().toString()))
					ToastDialog.showToast(activity, "期望薪水不能为空");
				else 
					new SaveThreeTask().execute();
			}
		});
	}

	/**
	 * Basic-info step: head picture, name, sex and highest degree.
	 */
	private void initView1() {
		headPic = (ImageView) layout1.findViewById(R.id.headpic);
		headpic_lay = (LinearLayout)layout1.findViewById(R.id.headpic_lay);
		name = (EditText) layout1.findViewById(R.id.name);
		sex = (TextView) layout1.findViewById(R.id.sex);
		sex_lay = (LinearLayout)layout1.findViewById(R.id.sex_lay);
		degree = (TextView) layout1.findViewById(R.id.degree);
		degree_lay = (LinearLayout)layout1.findViewById(R.id.degree_lay);
		degree_lay.setOnClickListener(this);
		sex_lay.setOnClickListener(this);
		headpic_lay.setOnClickListener(this);
		layout1.findViewById(R.id.nextBtn_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order of checks: picture flag, name, sex tag, then degree tag and text; the
				// first that fails shows a toast.
				if(!is_had_pic)
					ToastDialog.showToast(activity, "请上传头像");
				else if("".equals(name.getText().toString())||"null".equals(name.getText().toString()))
					ToastDialog.showToast(activity, "名字不能为空");
				else if(sex.getTag()==null||"".equals(sex.getTag().toString()))
					ToastDialog.showToast(activity, "性别不能为空");
				else if(degree.getTag()==null||"".equals(degree.getTag().toString()) || "".equals(degree.getText().toString())||"null".equals(degree.getText().toString()))
					ToastDialog.showToast(activity, "最高学历不能为空");
				else 
					new SaveOneTask().execute();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_top_bar_left_btn:
			// Same back logic as onKeyDown, driven by type.
			if(type==0)
				finish();
			else{
				startActivity(new Intent(activity, MainActivity.class));
				AppManager.getAppManager().finishAllBesides(MainActivity.class);
			}
			break;
		case R.id.sex_lay:
			// The picker gets the label arrays, a title, the current text and the target view it
			// belongs to.
			bottomView = new BottomView(activity, BottomView.sex, BottomView.sex_value, "性别", sex
					.getText().toString(), sex);
			bottomView.show();
			break;
		case R.id.degree_lay:
			bottomView = new BottomView(activity, BottomView.degree, BottomView.degree_value, "学历", degree
					.getText().toString(), degree);
			bottomView.show();
			break;
		case R.id.jump:
			startActivity(new Intent(activity, MainActivity.class));
			AppManager.getAppManager().finishAllBesides(MainActivity.class);
			break;
		case R.id.wish_position_lay:
			wishPositionOnclick(wish_position_lay, REQUEST_POSITION);
			break;
		case R.id.wish_city_lay:
			startActivityForResult(new Intent(activity, SelectCityActivity.class), REQUEST_CITY);
			break;
		case R.id.wish_salary_lay:
			// Builds 51 pairs: index 0 is "面议" with value "-1", and index i from 1 to 50 is "iK"
			// with value "i", so index 12 gives "12K" and "12".
			String[] salary = new String[51];
			final String[] salary_value = new String[51];
			salary[0] = "面议";
			salary_value[0] = "-1";
			for (int i = 1; i < salary_value.length; i++) {
				salary[i] = i +"K";
				salary_value[i] = i+"";
			}
			bottomView = new BottomView(activity, salary, salary_value, getString(R.string.wish_salary), wish_salary
					.getText().toString(), wish_salary);
			bottomView.show();
			break;
		case R.id.headpic_lay:
			sendUserImg();
			break;
		case R.id.edu_background_lay:
			bottomView = new BottomView(activity, BottomView.degree, BottomView.degree_value, "学历", edu_background
					.getText().toString(), edu_background);
			bottomView.show();
			break;
		case R.id.start_end_time_lay:
			// Text "X-Y" splits into start X and end Y so the picker opens on the saved range;
			// empty text keeps the previous values, which start as empty strings.
			String range = start_end_time.getText().toString();
			if(!"".equals(range)){
				startTime = range.split("-")[0];
				endTime = range.split("-")[1];
			}
			bottomView = new BottomView(this, startTime, endTime, start_end_time);
			bottomView.show();
			break;
		case R.id.work_time_lay:
			String time = work_time.getText().toString();
			if(!"".equals(time)){
				work_startTime = time.split("-")[0];
				work_endTime = time.split("-")[1];
			}
			bottomView = new BottomView(this,work_startTime,work_endTime,work_time);
			bottomView.show();
			break;
		case R.id.work_desc_lay:
			// The editor is limited to 500 characters; its result comes back under 102 and fills
			// work_desc from the "name" extra.
			Intent intent = new Intent(this,EditInputActivity.class);
			intent.putExtra("mid_txt", getString(R.string.work_content));
			intent.putExtra("value", work_desc.getText().toString());
			intent.putExtra("max",500);
			intent.putExtra("type",2);
			startActivityForResult(intent, 102);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a bottom sheet with camera, album and default-picture choices; the camera and album
	 * buttons dismiss it at once, while the default path leaves it open until the upload handler
	 * dismisses it on success.
	 */
	private void sendUserImg() {
		bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.dialog_select_headpic);
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.setTop(false);
		bottomView.setCanceledOnTouchOutside(true);
		bottomView.show();
		Button from_camera_btn = (Button) bottomView.getView().findViewById(R.id.from_camera_btn);
		from_camera_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toGetPicFromCamera();
				bottomView.dismiss();
			}
		});
		Button from_album_btn = (Button) bottomView.getView().findViewById(R.id.from_album_btn);
		from_album_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toGetPicFromGallery();
				bottomView.dismiss();
			}
		});
		initDefaultHeadPic();
	}

	/**
	 * The cancel button steps back from the default-picture grid to the main list first, and only
	 * dismisses the sheet when the main list is already showing.
	 */
	private void initDefaultHeadPic() {
		Button default_headpic = (Button) bottomView.getView().findViewById(R.id.default_headpic);
		final LinearLayout main_lay = (LinearLayout) bottomView.getView().findViewById(R.id.main_lay);
		final LinearLayout default_headpic_lay = (LinearLayout) bottomView.getView().findViewById(
				R.id.default_headpic_lay);
		default_headpic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				main_lay.setVisibility(View.GONE);
				default_headpic_lay.setVisibility(View.VISIBLE);
			}
		});
		TextView cancel = (TextView) bottomView.getView().findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (main_lay.getVisibility() == View.GONE) {
					main_lay.setVisibility(View.VISIBLE);
					default_headpic_lay.setVisibility(View.GONE);
				} else {
					bottomView.dismiss();
				}
			}
		});
		// Index i is the child position in the grid, so the file names follow child order, e.g.
		// the child at position 2 maps to user_default2.png in the app's data directory.
		for (int i = 0; i < default_headpic_lay.getChildCount(); i++) {
			if (default_headpic_lay.getChildAt(i) instanceof CircleImageView) {
				final String path = getApplicationInfo().dataDir + "/user_default" + i + ".png";
				CircleImageView imageView = (CircleImageView) default_headpic_lay.getChildAt(i);
				final File file = new File(path);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A default picture is uploaded through the same path as a cropped photo,
						// by pointing protraitPath and protraitFile at its file.
						BasicDataNewActivity.this.protraitPath = path;
						BasicDataNewActivity.this.protraitFile = file;
						uploadAndSaveCuttedPic();
					}
				});
				// On first display the drawable's bitmap is written to that file as a PNG, so the
				// upload thread finds a real file to send.
				if (!file.exists()) {
					Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
					try {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/*------------------图库------------------------*/
	/**
	 * 上传截取后的图片至服务器并保存其路径
	 */
	private void uploadAndSaveCuttedPic() {
		// Created on the UI thread because this method is called from click handlers and activity
		// results, so handleMessage can touch views. The codes are: -1 for a "0" result or
		// AppException, -2 for unparseable JSON, 0 for success and 1 for a message to show.
		final Handler imhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				hideProgressDialog();
				switch (msg.what) {
				case -1:
					showToastMsg(getString(R.string.app_get_fail));
					break;
				case -2:
					showToastMsg(getString(R.string.xml_parser_failed));
					break;
				case 0:
					ImgLoader.getInstance().displayImg("file://"+protraitPath, headPic,
							R.drawable.user_default);
					SharedPreferencesKeeper.writeInfomation(activity, 13, "file://"+protraitPath);
					if (bottomView != null) {
						bottomView.dismiss();
					}
					is_had_pic = true;
					showToastMsg("上传成功");
					break;
				case 1:
					showToastMsg(msg.obj.toString());
					break;
				default:
					break;
				}
			}
		};
		showProgressDialog(activity, "图片上传中..");
		new Thread() {
			@Override
			public void run() {
				try {
					String content = "";
					// isEmpty treats null, blank and whitespace-only paths as missing, so no
					// thumbnail is made for them; otherwise a 200 by 200 thumbnail is loaded and
					// converted for the success message.
					if (!isEmpty(protraitPath) && protraitFile.exists()) {
						BasicDataNewActivity.this.protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
						content = ImageUtils.BitmapToBytes(protraitBitmap);
					}
					Message msg = new Message();
					String url = "http://boss.campusjobs.example/pic/androidUpload.do";
					Map<String, Object> map = new HashMap<String, Object>();
					// The value stored under key 2 is sent as userId, the same value every task in
					// this screen posts.
					map.put("userId", SharedPreferencesKeeper.readInfomation(mBaseContext, 2));
					map.put("type", "userHead");
					// A null path short-circuits before the file check; a set path whose file does
					// not exist also ends here with code 1.
					if (protraitPath == null || !protraitFile.exists()) {
						imhandler.sendMessage(imhandler.obtainMessage(1, "图片获取失败，请稍后重试"));
					} else {
						Map<String, File> files = new HashMap<String, File>();
						if (files.size() == 0) {
							files.put("file0", new File(protraitPath));
						} else {
							files.clear();
							files.put("file0", new File(protraitPath));
						}
						String result = HttpUtil.doPostWithFile(WuerbaApplication.getInstance(), url, map, files);
						// HttpUtil returns "0" on failure, so that value is treated as a transport
						// error and sent as -1 rather than parsed.
						if (!result.equals("0")) {
							try {
								JSONObject object = new JSONObject(result);
								String code = object.getString("code");
								if ("0".equals(code)) {
									msg.what = 0;
									msg.obj = content;
									SharedPreferencesKeeper.writeInfomation(activity, 13, protraitPath);
								} else {
									msg.what = 1;
									msg.obj = object.getString("msg");
								}
								imhandler.sendMessage(msg);
							} catch (JSONException e) {
								imhandler.sendEmptyMessage(-2);
								e.printStackTrace();
							}
						} else {
							imhandler.sendEmptyMessage(-1);
						}
					}
				} catch (AppException e) {
					e.printStackTrace();
					imhandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/**
	 * Returns true for null, the single-space string, the empty string (the loop never runs) and
	 * any string made only of spaces, tabs, CR or LF; for example "  \t" gives true and " a" gives
	 * false.
	 */
	private boolean isEmpty(String statuString) {
		boolean isEmpty = true;
		if (statuString == null || statuString.equals(" ")) {
			return isEmpty;
		}

		for (int i = 0; i < statuString.length(); i++) {
			char temp = statuString.charAt(i);
			if (temp != ' ' && temp != '\t' && temp != '\r' && temp != '\n') {
				return false;
			}
		}
		return isEmpty;
	}

	/**
	 * 从相机获取图片
	 */
	private void toGetPicFromCamera() {
		// initPicData runs first so origPicUri and cutPicUri carry a fresh timestamp; the camera
		// writes to origPicUri and the result is then cropped into cutPicUri.
		initPicData();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, origPicUri);
		startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCAMERA);
	}

	/**
	 * 从图库获取图片
	 */
	private void toGetPicFromGallery() {
		// Asks the picker to crop to a 1:1, 300 by 300 image written to cutPicUri.
		initPicData();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cutPicUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYSDCARD);
	}

	private void initPicData() {
		// If storage is not mounted, the directory is not created, and the later file-existence
		// check in the upload thread fails with code 1.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}
		// Timestamps go down to the second, so both file names share one stamp, and two picks
		// within the same second reuse the same names.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String origFileName = "campusjobs_" + timeStamp + ".png";
		String cropFileName = "campusjobs_crop_" + timeStamp + ".png";
		protraitPath = FILE_SAVEPATH + cropFileName;
		photoInSD = FILE_SAVEPATH + "campusjobs.jpg";
		protraitFile = new File(protraitPath);
		origPicUri = Uri.fromFile(new File(FILE_SAVEPATH, origFileName));
		cutPicUri = Uri.fromFile(protraitFile);
	}

	/*--------------------期望职位-------------------*/
	private void wishPositionOnclick(View wish_position_lay, int request) {
		// The popup height is the screen height minus the top of the visible frame, so it fills
		// everything below the status bar; it is anchored at the bottom of the screen.
		View view = View.inflate(activity, R.layout.pop_listview_top, null);
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();// 返回屏幕的高度
		Rect outRect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		postTypeWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, (height - outRect.top), true);
		initPopupWindow(view, request);
		postTypeWindow.showAtLocation(wish_position_lay, Gravity.BOTTOM, 0, 0);
		
	}

	/**
	 * Builds the category list inside the popup; the top-bar back button dismisses it.
	 */
	private void initPopupWindow(View view, final int request) {
		ListView listView = (ListView) view.findViewById(R.id.listview);
		ColorDrawable dw = new ColorDrawable(0x00000);
		postTypeWindow.setBackgroundDrawable(dw);
		view.findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postTypeWindow.dismiss();
			}
		});
		TextView textView = (TextView) view.findViewById(R.id.comm_top_bar_mid_text);
		textView.setText("职位类型");
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the second level for the tapped category with type 1; its result returns
				// under the given request code, and the REQUEST_POSITION branch closes this popup.
				Intent intent = new Intent(activity,SearchResumeTwoActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("entity", posList.get(position));
				startActivityForResult(intent, request);
			}
		});
	}

	/**
	 * Lists posList rows, one per parent category, showing the name and its children joined in one
	 * line.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return posList.size();
		}

		@Override
		public Object getItem(int position) {
			return posList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.search_resume_one, null);
				holder = new ViewHolder();
				holder.root_text = (TextView) convertView.findViewById(R.id.root_text);
				holder.father_text = (TextView) convertView.findViewById(R.id.father_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.root_text.setText(posList.get(position).getName());
			StringBuilder sb = new StringBuilder();
			// With children A and B, sb becomes "|  A  |  B  ", and substring(2) drops the leading
			// "| " to give " A  |  B  ".
			for (int i = 0; i < posList.get(position).getList().size(); i++) {
				sb.append("|  " + posList.get(position).getList().get(i).getSortName() + "  ");
			}
			holder.father_text.setText(sb.toString().substring(2));
			return convertView;
		}

		/**
		 * Keeps the two text views of an inflated row, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView root_text, father_text;
		}
	}

	/**
	 * 启动裁切功能
	 * 
	 * @param origUri
	 */
	private void toCutOriginalPic(Uri origUri, Uri cutUri) {
		// Crops the camera shot to a 1:1, 300 by 300 image at cutUri; the result returns as
		// REQUEST_CODE_GETIMAGE_BYCROP, which starts the upload.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(origUri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, is ignored, so the fields keep their
		// previous values.
		if (resultCode == RESULT_OK) // 注意，手机图库中选择图片后是直接调用剪裁功能，剪裁成功后使用的是选择图片时指定的输出路径
		{
			switch (requestCode) {
			case REQUEST_CODE_GETIMAGE_BYCAMERA: // 拍照后调用剪裁功能
				toCutOriginalPic(origPicUri, cutPicUri);
				break;
			case REQUEST_CODE_GETIMAGE_BYSDCARD: // （手机图库中）选中照片后直接进行本地及服务端保存
			case REQUEST_CODE_GETIMAGE_BYCROP: // 从剪裁功能中回来后进行本地及服务端保存
				uploadAndSaveCuttedPic();
				break;
			case REQUEST_CITY:
				// The city picker returns a CityEntity under "city"; its name goes to the text and
				// its id to the tag posted by SaveThreeTask.
				CityEntity city = (CityEntity) data.getSerializableExtra("city");
				wish_city.setText(city.getCityName());
				wish_city.setTag(city.getCityId());
				break;
			case REQUEST_SALARY:
				// "-1" marks a negotiable salary; any other value v is shown as "vK" and kept as
				// the tag.
				if ("-1".equals(data.getStringExtra("salary"))) {
					wish_salary.setText(getString(R.string.discuss_personally));
					wish_salary.setTag("-1");
				} else {
					wish_salary.setText(data.getStringExtra("salary") + "K");
					wish_salary.setTag(data.getStringExtra("salary"));
				}
				break;
			case REQUEST_POSITION:
				// The category popup is still open behind the second-level screen, so it is closed
				// here before the chosen text and id are applied.
				if (postTypeWindow.isShowing())
					postTypeWindow.dismiss();
				wish_position.setText(data.getStringExtra("text"));
				wish_position.setTag(data.getStringExtra("tag"));
				break;
			case 102:
				work_desc.setText(data.getStringExtra("name"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back presses with the same type-based choice as the top-bar button; other keys
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(type==0)
				finish();
			else{
				startActivity(new Intent(activity, MainActivity.class));
				AppManager.getAppManager().finishAllBesides(MainActivity.class);
			}				
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fetches the stored profile, copies it into the UserConfig singleton and preferences, fills
	 * the form, and picks the first incomplete step.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			String url = "http://boss.campusjobs.example/resume/getUserBaseInfo.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",SharedPreferencesKeeper.readInfomation(activity, 2)));
			return HttpUtil.doPost(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			hideProgressDialog();
			try {
				// "0" is HttpUtil's failure value; a JSONException from any field read below ends
				// in the parse-failure toast.
				if ("0".equals(result)) {
					ToastDialog.showToast(activity, "系统繁忙，稍后再试");
				} else {
					JSONObject object = new JSONObject(result);
					String code = object.getString("code");
					if ("0".equals(code)) {
						// A data value of "null" means no profile exists yet: step one is shown,
						// the name comes from key 10, and a non-empty key 13 counts as an existing
						// picture loaded through Picasso.
						if(object.getString("data").equals("null")){
							layout1.setVisibility(View.VISIBLE);
							layout2.setVisibility(View.GONE);
							layout3.setVisibility(View.GONE);
							layout4.setVisibility(View.GONE);
							comm_top_bar_mid_text.setText("基本信息");
							name.setText(SharedPreferencesKeeper.readInfomation(activity, 10));
							if(!"".equals(SharedPreferencesKeeper.readInfomation(activity, 13))){
								is_had_pic = true;
								Picasso.with(activity).load(SharedPreferencesKeeper.readInfomation(activity, 13)).error(R.drawable.user_default).into(headPic);
							}
							return;
						}
						
						JSONObject json = object.getJSONObject("data");
						JSONObject obj = json.getJSONObject("myUsers");
						// Relative photo paths are prefixed with the image host and then stored
						// under key 13, in UserConfig and in the head view.
						if (!"".equals(obj.getString("userPhoto")) && !"null".equals(obj.getString("userPhoto"))) {
							String userPhoto = "http://img.campusjobs.example/" + obj.getString("userPhoto");
							SharedPreferencesKeeper.writeInfomation(activity, 13,userPhoto);
							user.headPic = userPhoto;
							is_had_pic = true;
							Picasso.with(activity).load(userPhoto).error(R.drawable.user_default).into(headPic);
						}
						if (obj.getString("wechat").equals("null")) {
							user.weixin = "";
						} else {
							user.weixin = obj.getString("wechat");
							SharedPreferencesKeeper.writeInfomation(activity,
									19, obj.getString("wechat"));
						}
						SharedPreferencesKeeper.writeInfomation(activity,
								18, obj.getString("mobile"));
						user.name = obj.getString("userName");
						SharedPreferencesKeeper.writeInfomation(activity,
								10, obj.getString("userName"));
						user.sexId = json.getInt("userSexId");
						// Sex id 1 maps to "男", 2 to "女", and any other id to "保密".
						if (json.getInt("userSexId") == 1) {
							user.sex = "男";
						} else if (json.getInt("userSexId") == 2) {
							user.sex = "女";
						} else {
							user.sex = "保密";
						}
						user.year_of_work = CommonUtils.initWorkYearByUser(json.getString("userWorkYear"));
						user.year_of_work_id = json.getString("userWorkYear");
						if (!"".equals(json.getString("userDegreeId"))) {
							user.edu_background_id = json.getString("userDegreeId");
							user.edu_background = json.getString("degreeName");
						}
						user.wish_position_id = json.getString("jobIntentionId");
						user.wish_position = json.getString("jobIntentionTypeName");
						if (!"null".equals(json.getString("secondJobIntentionName"))) {
							user.wish_position2_id = json.getString("secondJobIntentionId");
							user.wish_position2 = json.getString("secondJobIntentionName");
						} else {
							user.wish_position2_id = "";
							user.wish_position2 = "";
						}
						if (!"null".equals(json.getString("thirdJobIntentionName"))) {
							user.wish_position3_id = json.getString("thirdJobIntentionId");
							user.wish_position3 = json.getString("thirdJobIntentionName");
						} else {
							user.wish_position3_id = "";
							user.wish_position3 = "";
						}
						if (!"null".equals(json.getString("cityName"))) {
							user.work_city_id = json.getString("expectCityId");
							user.work_city = json.getString("cityName");
						} else {
							user.work_city_id = "";
							user.work_city = "";
						}
						if (!"null".equals(json.getString("secondCityName"))) {
							user.work_city2_id = json.getString("secondExpectCityId");
							user.work_city2 = json.getString("secondCityName");
						} else {
							user.work_city2_id = "";
							user.work_city2 = "";
						}
						// The loop does not break, so if several statue_value entries equal
						// workStatusId, the last one wins; no match leaves the previous state in
						// place.
						for (int i = 0; i < BottomView.statue_value.length; i++) {
							if (BottomView.statue_value[i].equals(json.getString("workStatusId"))) {
								user.current_state = BottomView.statue[i];
								user.current_state_id = BottomView.statue_value[i];
							}
						}
						user.callingId = json.getString("calling");
						user.calling = json.getString("callingName");
						user.hideOrOpen = json.getInt("hideOrOpen");
						// "-1" becomes "面议", "0" leaves the previous wish_salary unchanged, and
						// any other value v becomes "vk"; the raw value is always stored as the
						// id.
						if ("-1".equals(json.getString("expectSalary"))) {
							user.wish_salary = "面议";
						} else if (!"0".equals(json.getString("expectSalary"))) {
							user.wish_salary = json.getString("expectSalary") + "k";
						}
						user.wish_salary_id = json.getString("expectSalary");
						user.highLightDes = json.getString("highLightDes");
						if ("null".equals(json.getString("selfLable")))
							user.tag = "";
						else
							user.tag = json.getString("selfLable");

						// Both lists are cleared before refilling, so loading again does not
						// duplicate entries in the shared UserConfig.
						user.eduExp.clear();
						JSONArray eduArr = json.getJSONArray("myEducationList");
						for (int i = 0; i < eduArr.length(); i++) {
							JSONObject eduJson = eduArr.getJSONObject(i);
							EduExpEntity entity = new EduExpEntity();
							entity.setId(eduJson.getString("id"));
							entity.setSchoolName(eduJson.getString("schoolName"));
							entity.setSchoolCode(eduJson.getString("univsCode"));
							entity.setSubjectName(eduJson.getString("subjectName"));
							entity.setDegreeId(eduJson.getString("degreeId"));
							entity.setDegreeName(eduJson.getString("degreeName"));
							entity.setStart_time(eduJson.getString("startTime"));
							entity.setEnd_time(eduJson.getString("endTime"));
							user.eduExp.add(entity);
						}
						user.workExp.clear();
						JSONArray workArr = json.getJSONArray("myWorkExpList");
						for (int i = 0; i < workArr.length(); i++) {
							JSONObject workJson = workArr.getJSONObject(i);
							WorkExpEntity entity = new WorkExpEntity();
							entity.setCompanyName(workJson.getString("companyName"));
							entity.setPostName(workJson.getString("postName"));
							entity.setStart_time(workJson.getString("startTime"));
							entity.setEnd_time(workJson.getString("endTime"));
							entity.setWorkDes(workJson.getString("workDes"));
							entity.setWorkExpId(workJson.getString("id"));
							user.workExp.add(entity);
						}

						//页面数据初始化
						if(!"null".equals(user.name)&&!"".equals(user.name)){
							name.setText(user.name);
						}
						if(!"null".equals(user.sex)&&!"".equals(user.sexId)){
							sex.setText(user.sex);
							sex.setTag(user.sexId);
						}
						if(!"null".equals(user.edu_background)&&!"".equals(user.edu_background)){
							degree.setText(user.edu_background);
							degree.setTag(user.edu_background_id);
						}
						if(!"null".equals(user.wish_salary)&&!"".equals(user.wish_salary)){
							wish_salary.setText(user.wish_salary);
							wish_salary.setTag(user.wish_salary_id);
						}
						if(!"null".equals(user.wish_position)&&!"".equals(user.wish_position)){
							wish_position.setText(user.wish_position);
							wish_position.setTag(user.wish_position_id);
						}
						// A missing expected city falls back to the application's current city,
						// and a second check below repeats the fallback if the text still ends up
						// empty.
						if(!"null".equals(user.work_city)&&!"".equals(user.work_city)){
							wish_city.setText(user.work_city);
							wish_city.setTag(user.work_city_id);
						}else{
							wish_city.setText(WuerbaApplication.getInstance().getCityName());
							wish_city.setTag(WuerbaApplication.getInstance().getCityId());
						}

						//数据初始化完毕，各项条件判断完毕就进入对应的界面
						if("".equals(wish_city.getText().toString())){
							wish_city.setText(WuerbaApplication.getInstance().getCityName());
							wish_city.setTag(WuerbaApplication.getInstance().getCityId());
						}
						// Opens the first incomplete step: a missing photo, name or degree means
						// step one, no education entries means step two, and a missing position,
						// city or salary means step three; if none applies, no visibility is
						// changed here.
						if("".equals(obj.getString("userPhoto"))||"null".equals(obj.getString("userPhoto"))||
								"".equals(obj.getString("userName"))||"null".equals(obj.getString("userName"))||
								"".equals(json.getString("degreeName"))||"null".equals(json.getString("degreeName"))){
							layout1.setVisibility(View.VISIBLE);
							layout2.setVisibility(View.GONE);
							layout3.setVisibility(View.GONE);
							layout4.setVisibility(View.GONE);
							comm_top_bar_mid_text.setText("基本信息");
						}else if(user.eduExp.size()==0){
							layout1.setVisibility(View.GONE);
							layout2.setVisibility(View.VISIBLE);
							layout3.setVisibility(View.GONE);
							layout4.setVisibility(View.GONE);
							comm_top_bar_mid_text.setText("教育经历");
						}else if("null".equals(user.wish_position)||"".equals(user.wish_position)||
								"null".equals(user.work_city)||"".equals(user.work_city)||
								"null".equals(user.wish_salary)||"".equals(user.wish_salary)){
							layout1.setVisibility(View.GONE);
							layout2.setVisibility(View.GONE);
							layout3.setVisibility(View.VISIBLE);
							layout4.setVisibility(View.GONE);
							comm_top_bar_mid_text.setText("期望工作");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastDialog.showToast(activity, getString(R.string.xml_parser_failed));
			}
		}
	}

	/**
	 * Posts the value under key 2 as personId with a signed request; it only shows a toast on code
	 * 0, and any failure is silent.
	 */
	class SendResumeTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String url = "http://boss.campusjobs.example/boss/saveBossHistoryByPublishPos.do";

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("personId", SharedPreferencesKeeper.readInfomation(activity,
					2)));
			return HttpUtil.doPostWithSign(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!"0".equals(result)) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 0) {
						ToastDialog.showToast(activity, "保存成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves step one by posting the name, the sex id, the degree id and the degree text; code 0
	 * moves on to step two and any other code shows the server message.
	 */
	class SaveOneTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			String url = "http://boss.campusjobs.example/resume/saveMyResumeByFirstStep.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",SharedPreferencesKeeper.readInfomation(activity, 2)));
			param.add(new BasicNameValuePair("userName",name.getText().toString()));
			param.add(new BasicNameValuePair("userSexId",sex.getTag().toString()));
			param.add(new BasicNameValuePair("userDegreeId", degree.getTag().toString()));
			param.add(new BasicNameValuePair("degreeName", degree.getText().toString()));
			return HttpUtil.doPostWithSign(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {
				ToastDialog.showToast(activity, getString(R.string.app_get_fail));
			} else {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 0) {
						ToastDialog.showToast(activity, "保存成功");
						layout1.setVisibility(View.GONE);
						layout2.setVisibility(View.VISIBLE);
						layout3.setVisibility(View.GONE);
						layout4.setVisibility(View.GONE);
						comm_top_bar_mid_text.setText("教育经历");
					} else {
						ToastDialog.showToast(activity, object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastDialog.showToast(activity, getString(R.string.xml_parser_failed));
				}
			}
		}
	}
	
	/**
	 * Saves one education entry by re-parsing the "start-end" range, the same way onClick does;
	 * code 0 moves on to step three without a toast.
	 */
	class SaveTwoTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			String url = "http://boss.campusjobs.example/education/saveEducationUNIVS.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",SharedPreferencesKeeper.readInfomation(activity, 2)));
			param.add(new BasicNameValuePair("schoolName",school_name.getText().toString()));
			param.add(new BasicNameValuePair("univsCode",univsCode));
			param.add(new BasicNameValuePair("subjectName",major_name.getText().toString()));
			param.add(new BasicNameValuePair("degreeId", edu_background.getTag().toString()));
			param.add(new BasicNameValuePair("degreeName", edu_background.getText().toString()));
			// The next-button check guarantees non-empty text here, so startTime and endTime
			// always come from the current range.
			String range = start_end_time.getText().toString();
			if(!"".equals(range)){
				startTime = range.split("-")[0];
				endTime = range.split("-")[1];
			}
			param.add(new BasicNameValuePair("startTime",startTime));
			param.add(new BasicNameValuePair("endTime",endTime));
			return HttpUtil.doPostWithSign(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {
				ToastDialog.showToast(activity, getString(R.string.app_get_fail));
			} else {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 0) {
						layout1.setVisibility(View.GONE);
						layout2.setVisibility(View.GONE);
						layout3.setVisibility(View.VISIBLE);
						layout4.setVisibility(View.GONE);
						comm_top_bar_mid_text.setText("期望工作");
					} else {
						ToastDialog.showToast(activity, object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastDialog.showToast(activity, getString(R.string.xml_parser_failed));
				}
			}
		}
	}
	
	
	/**
	 * Posts the ids held in the position, city and salary tags together with the city text.
	 */
	class SaveThreeTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			String url = "http://boss.campusjobs.example/resume/saveMyResumeUNIVSBySecondStep.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",SharedPreferencesKeeper.readInfomation(activity, 2)));
			param.add(new BasicNameValuePair("jobIntentionId",wish_position.getTag().toString()));
			param.add(new BasicNameValuePair("expectCityId",wish_city.getTag().toString()));
			param.add(new BasicNameValuePair("cityName",wish_city.getText().toString()));
			param.add(new BasicNameValuePair("expectSalary",wish_salary.getTag().toString()));
			return HttpUtil.doPostWithSign(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {
				ToastDialog.showToast(activity, getString(R.string.app_get_fail));
			} else {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 0) {
						layout2.setVisibility(View.GONE);
						layout3.setVisibility(View.GONE);
						layout1.setVisibility(View.GONE);
						layout4.setVisibility(View.VISIBLE);
						comm_top_bar_mid_text.setText("实习经历");
						// From now on back leaves for MainActivity; preference keys 5 and 22
						// receive "1" and "100".
						type = 1;
						SharedPreferencesKeeper.writeInfomation(activity, 5, "1");
						SharedPreferencesKeeper.writeInfomation(activity, 22, "100");

					} else {
						ToastDialog.showToast(activity, object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastDialog.showToast(activity, getString(R.string.xml_parser_failed));
				}
			}
		}
	}
	
	/**
	 * Saves the internship entry; on success it opens MainActivity and closes every other
	 * activity, which completes the setup.
	 */
	class SaveFourTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			String url = "http://boss.campusjobs.example/workExp/saveMyWorkExpUNIVS.do";
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",SharedPreferencesKeeper.readInfomation(activity, 2)));
			param.add(new BasicNameValuePair("companyName",company_name.getText().toString()));
			param.add(new BasicNameValuePair("postName",position_name.getText().toString()));
			param.add(new BasicNameValuePair("workDes",work_desc.getText().toString()));
			String time = work_time.getText().toString();
			if(!"".equals(time)){
				work_startTime = time.split("-")[0];
				work_endTime = time.split("-")[1];
			}
			param.add(new BasicNameValuePair("startTime",work_startTime));
			param.add(new BasicNameValuePair("endTime",work_endTime));
			return HttpUtil.doPostWithSign(url, param, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result) || result==null) {
				ToastDialog.showToast(activity, "系统繁忙，稍后再试");
			} else {
				try {
					JSONObject json = new JSONObject(result);
					// Unlike the other save tasks, this one compares code as a string, so the
					// value "0" counts as success.
					if (json.getString("code").equals("0")) {
						ToastDialog.showToast(activity, "保存成功");
						startActivity(new Intent(activity, MainActivity.class));
						AppManager.getAppManager().finishAllBesides(MainActivity.class);
					} else {
						showToastMsg(json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastDialog.showToast(activity, "数据异常");
				}
			}
		}
	}
}
