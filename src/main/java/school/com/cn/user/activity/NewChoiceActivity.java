/*
 * Lets the user choose between personal and company mode, then logs into the chat service and
 * routes to the matching screen. onCreate marks the tile that matches preference key 5. When the
 * network is up and either completion value (keys 22, 23) is not "100", it refreshes both values
 * through getDataTask. A tile click first calls login with the account stored under key 15 or 16,
 * then reads the completion value. An incomplete profile opens its data-entry screen; otherwise
 * key 5 is rewritten and the main screen for that mode is started. login works through an
 * asynchronous callback that stores credentials, loads groups and conversations and seeds two
 * fixed contacts.
 */
package school.com.cn.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.AppManager;
import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.chat.User;
import school.com.cn.common.chat.UserDao;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.company.CompanyBasicDataActivty;
import school.com.cn.company.CompanyMainActivity;

public class NewChoiceActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout version_person,version_company;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_choice);
        mContext = this;
        initView();
        if (AppManager.isNetworkConnected(mContext)) {  
            // 22: 简历完成度, 23: 企业资料完成度
            if (!"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 22)) || !"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 23))) {
                    new getDataTask().execute();
            }
        }
        
    }
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            case R.id.comm_top_bar_left_btn:
                    finish();
                    break;
            case R.id.version_person:
                    
                    // login starts an asynchronous chat login and returns at once, so the routing
                    // below runs whether or not that login succeeds.
                    login(SharedPreferencesKeeper.readInfomation(mContext, 15));
                    // An incomplete resume opens BasicDataNewActivity and leaves this screen open.
                    // Only a complete resume reaches the mode switch and finish().
                    if(!"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 22))){
                            Intent intent = new Intent(mContext, BasicDataNewActivity.class);
                            startActivity(intent);
                    }else{

                            // 5: 当前版本标记
                            if (SharedPreferencesKeeper.readInfomation(mContext,
                                    5).equals("0")) {
                                SharedPreferencesKeeper.writeInfomation(mContext,
                                        5, "1");
                                startActivity(new Intent(mContext, MainActivity.class));
                            }else if (SharedPreferencesKeeper.readInfomation(mContext,
                                5).equals("2")) {
                            AppManager.getAppManager().finishActivity(CompanyMainActivity.class);
                            SharedPreferencesKeeper.writeInfomation(mContext,
                                    5, "1");
                            startActivity(new Intent(mContext, MainActivity.class));
                    }
                            finish();
                    }
                    break;
            case R.id.version_company:
                    toCompany();
                    break;
            default:
                    break;
            }
        
    }
    private void initView() {
            version_person = (LinearLayout) findViewById(R.id.version_person);
            version_company = (LinearLayout) findViewById(R.id.version_company);
            version_person.setOnClickListener(this);
            version_company.setOnClickListener(this);
            // Only the exact value "1" selects the personal tile. Any other value, including "0",
            // selects the company tile.
            if ("1".equals(SharedPreferencesKeeper.readInfomation(mContext,
                5))){
                    version_person.setSelected(true);
                    version_company.setSelected(false);
            }else {
                    version_company.setSelected(true);
                    version_person.setSelected(false);
            }
    }
    private void toCompany() {
            login(SharedPreferencesKeeper.readInfomation(mContext, 16));
            // Mirrors the personal branch for company data. Any completion other than "100" opens
            // CompanyBasicDataActivty.
            if (!SharedPreferencesKeeper.readInfomation(mContext, 23).equals("100")) {
                    
                    Intent intent = new Intent(mContext, CompanyBasicDataActivty.class);
                    // type is 0 only when completion is exactly "0", e.g. "0" gives 0 and "40"
                    // gives 1. fromNew is always set to 1.
                    if("0".equals(SharedPreferencesKeeper.readInfomation(mContext, 23))){
                            intent.putExtra("type", 0);
                    }else{
                            intent.putExtra("type", 1);
                    }
                    
                                intent.putExtra("fromNew", 1);
                    startActivity(intent);
            } else {
                    // Mode "0" becomes "2" and starts CompanyMainActivity. Mode "1" first closes
                    // SettingActivity and MainActivity, then does the same. Mode "2" starts
                    // nothing.
                    if (SharedPreferencesKeeper.readInfomation(mContext,
                            5).equals("0")) {
                            SharedPreferencesKeeper.writeInfomation(mContext,
                            5, "2");
                            startActivity(new Intent(mContext, CompanyMainActivity.class));
                    } else if (SharedPreferencesKeeper.readInfomation(mContext,
                            5).equals("1")) {
                            AppManager.getAppManager().finishActivity(SettingActivity.class);
                            AppManager.getAppManager().finishActivity(MainActivity.class);
                            SharedPreferencesKeeper.writeInfomation(mContext,
                            5, "2");
                            startActivity(new Intent(mContext, CompanyMainActivity.class));
                    }
                    // This closes the current screen through AppManager rather than finish(), and
                    // runs on every complete-profile path.
                    AppManager.getAppManager().finishActivity(NewChoiceActivity.class);
            }
    }
    public void login(final String username) {
        // The checks run in order: network, username, then the password string resource. The first
        // one that fails shows a toast and returns without calling the chat login.
        if (!CommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        
            final String password = getString(R.string.chat_password);
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }
        
        // Both callbacks post their UI work through runOnUiThread, so the toasts and logout run on
        // the main thread whatever thread delivers the callback.
        EMChatManager.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                
                // 保存用户名和密码
                WuerbaApplication.getInstance().setUserName(username);
                WuerbaApplication.getInstance().setPassword(password);

                // If loading groups, conversations or contacts throws, the app logs out and shows
                // a failure toast. The early return then skips the nickname update.
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和会话
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    // 处理联系人
                    initializeContacts();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            WuerbaApplication.getInstance().logout(null);
                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // 更新当前用户的nickname
                boolean updatenick = EMChatManager.getInstance()
                        .updateCurrentUserNick(WuerbaApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, final String message) {
                
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                

            }
        });
        
    }
    /**
     * 初始化联系人列表并存入内存和数据库
     */
    private void initializeContacts() {
        // The map is keyed by username and holds exactly two fixed entries. The same map is set as
        // the in-memory contact list and its values are saved through UserDao.
        Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);
        userlist.put("item_new_friends", newFriends);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = getResources().getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        // The robot entry gets an empty header, while the notification entry's header is left
        // untouched.
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);

        // 存入内存
        WuerbaApplication.getInstance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so it never closes this screen; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
        } else {
                return super.onKeyDown(keyCode, event);
        }
}
/**
 * A non-static inner task, so it uses the activity's context and its progress and toast helpers
 * directly.
 */
class getDataTask extends AsyncTask<Void, Void, String>{

    @Override
    protected void onPreExecute() {
        showProgressDialog(mContext, "加载中..");
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "http://api.campus.example/user/getResumeStatFulfillPerUNIVS.do";
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("userId", SharedPreferencesKeeper.readInfomation(
            mContext, 2)));
        // Runs off the UI thread and posts only the user ID read from preference key 2.
        return HttpUtil.doPost(url, paramList,mContext);
    }

    @Override
    protected void onPostExecute(String result) {
        hideProgressDialog();
        // A result of "0" is treated as failure, and only the progress dialog is hidden.
        if("0".equals(result)){
                
        }else{
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if(code==0){
                            JSONObject data = obj.getJSONObject("data");
                            // Completion values are stored as integer strings under keys 22 and
                            // 23, e.g. resumePer 80 becomes "80". The tile click handlers compare
                            // these against "100".
                            SharedPreferencesKeeper.writeInfomation(mContext, 22, 
                                    data.getInt("resumePer")+"");
                            SharedPreferencesKeeper.writeInfomation(mContext,23,
                                    data.getInt("companyPer")+"");
                    }else{
                            // A non-zero code shows the server's msg text and leaves the stored
                            // values unchanged.
                            showToastMsg(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the user gets no message and the stored
                    // values stay as they were.
                    e.printStackTrace();
                }
                
        }
    }
    
}
}
