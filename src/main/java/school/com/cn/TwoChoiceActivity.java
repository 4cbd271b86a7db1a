/*
 * Lets a signed-in user pick the personal or company side of the app, or log out. On start, if
 * there is a network and slot 22 or slot 23 of SharedPreferencesKeeper is not "100", getDataTask
 * fetches both values from the server and stores them. Picking a side starts a chat login with the
 * username from slot 15 or 16. It then uses slot 22 or 23 to open either a data-entry screen or
 * that side's main screen, and records the choice in slot 5. Logout clears stored slots,
 * unregisters the device token, logs out of chat and returns to HomeActivity.
 */
package school.com.cn;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import school.com.cn.common.chat.User;
import school.com.cn.common.chat.UserDao;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.company.CompanyBasicDataActivty;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.user.activity.BasicDataNewActivity;
import school.com.cn.user.activity.MainActivity;

/**
 * 选择版本
 */
public class TwoChoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two layouts act as the buttons for the personal and company sides, and btn_loyout
     * triggers logout.
     */
    private LinearLayout version_person, version_company;
    private TextView btn_loyout;
    /**
     * Holds the activity itself, so the inner tasks and callbacks can use it for preferences, HTTP
     * calls and intents.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_choice_ui);
        mContext = this;
        initView();

        // The refresh is skipped only when both slots already read "100". For example, slot 22
        // "100" with slot 23 "0" still starts the task.
        if (AppManager.isNetworkConnected(mContext)) {
            if(!"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 22)) ||
                    !"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 23))){
                // getDataTask writes its results back into slots 22 and 23, which toUser and
                // toCompany read when a side is picked.
                new getDataTask().execute();
            }
        }
    }

    /**
     * @descriptioin 初始化UI控件
     */
    private void initView() {
        version_person = (LinearLayout) findViewById(R.id.version_person);
        version_company = (LinearLayout) findViewById(R.id.version_company);
        btn_loyout = (TextView) findViewById(R.id.btn_loyout);
        // All three views share this activity's onClick, which dispatches on the view id.
        version_person.setOnClickListener(this);
        version_company.setOnClickListener(this);
        btn_loyout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version_person:

                // The personal choice runs toUser after 300 ms through a Handler on the main
                // thread. The company choice below runs at once.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        toUser();
                    }
                }, 300);
                break;
            case R.id.version_company:
                toCompany();

                break;
            case R.id.btn_loyout:
                logout();
                break;
        }
    }

    private void logout() {
        // Read here, before slot 2 is cleared below, because doInBackground runs after those
        // writes and would otherwise send an empty userId.
        final String userId = SharedPreferencesKeeper.readInfomation(mContext, 2);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                // Unregisters this device's token (slot 14) for the user on the server, signed
                // through HttpUtil.doPostWithSign.
                String url = "http://api.campus.example/send/deleteSendDeviceToken.do";
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("userId", userId));
                param.add(new BasicNameValuePair("deviceToken", SharedPreferencesKeeper.readInfomation(mContext, 14)));
                param.add(new BasicNameValuePair("platForm", "1"));

                return HttpUtil.doPostWithSign(url, param, mContext);
            }

            @Override
            protected void onPostExecute(String result) {
                // A result of "0" is skipped, and JSON errors are only printed. The server reply
                // never changes what logout does locally.
                if (!"0".equals(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        json.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
        // Local state is cleared right after the request starts, without waiting for it: slot 3
        // becomes "-1" and slots 2, 8, 10 and 13 become empty.
        SharedPreferencesKeeper.writeInfomation(mContext, 3, "-1");
        SharedPreferencesKeeper.writeInfomation(mContext, 2, "");
        SharedPreferencesKeeper.writeInfomation(mContext, 8, "");
        SharedPreferencesKeeper.writeInfomation(mContext, 10, "");
        SharedPreferencesKeeper.writeInfomation(mContext, 13, "");


        EMChatManager.getInstance().logout();

        // HomeActivity is opened and this activity finished, so the choice screen is not left on
        // the back stack.
        startActivity(new Intent(mContext, HomeActivity.class));
        finish();
    }

    /**
     * @descriptioin 跳转到企业
     */
    private void toCompany() {

        // login returns before the chat server answers. The routing below therefore runs on the
        // stored slot 23 value whatever the login outcome.
        login(SharedPreferencesKeeper.readInfomation(mContext, 16));
        if (!"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 23))) {
            Intent intent_save = new Intent(mContext, CompanyBasicDataActivty.class);
            // The "type" extra is 0 only when slot 23 reads exactly "0"; any other value, such as
            // "40" or null, gives 1. This branch does not finish the activity, so it stays beneath
            // the data screen.
            if ("0".equals(SharedPreferencesKeeper.readInfomation(mContext, 23))) {
                intent_save.putExtra("type", 0);
            } else {
                intent_save.putExtra("type", 1);
            }
            startActivity(intent_save);
        } else {
            // Both branches store "2" in slot 5 and open CompanyMainActivity. Calling equals on
            // the read value needs slot 5 to be non-null.
            if (SharedPreferencesKeeper.readInfomation(mContext, 5).equals("0")) {
                SharedPreferencesKeeper.writeInfomation(mContext, 5, "2");
                Intent intent_company = new Intent(mContext, CompanyMainActivity.class);
                startActivity(intent_company);
            } else {
                SharedPreferencesKeeper.writeInfomation(mContext, 5, "2");
                Intent intent_company = new Intent(mContext, CompanyMainActivity.class);
                startActivity(intent_company);
            }

            finish();
        }
    }

    /**
     * @descriptioin 跳转到个人
     */
    private void toUser() {
        login(SharedPreferencesKeeper.readInfomation(mContext, 15));
        // Same pattern as toCompany. If slot 22 is not "100", BasicDataNewActivity opens without
        // finishing; otherwise slot 5 becomes "1" and MainActivity replaces this screen.
        if (!"100".equals(SharedPreferencesKeeper.readInfomation(mContext, 22))) {
            Intent intent_save = new Intent(mContext, BasicDataNewActivity.class);
            startActivity(intent_save);
        } else {
            SharedPreferencesKeeper.writeInfomation(mContext, 5, "1");
            Intent intent_person = new Intent(mContext, MainActivity.class);
            startActivity(intent_person);
            finish();
        }
    }

    /**
     * Each precondition that fails shows a toast and returns without contacting the chat server.
     * The password is the chat_password string resource, so every username logs in with the same
     * value.
     */
    public void login(final String username) {
        if (!CommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getString(R.string.chat_password))) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Failure toasts are posted through runOnUiThread, so they show on the main thread
        // whichever thread calls back.
        EMChatManager.getInstance().login(username, getString(R.string.chat_password), new EMCallBack() {

            @Override
            public void onSuccess() {
                // Username and password are stored on the application before local groups and
                // conversations are loaded.
                WuerbaApplication.getInstance().setUserName(username);
                WuerbaApplication.getInstance().setPassword(getString(R.string.chat_password));

                // Loading groups, conversations and seeded contacts is all-or-nothing. Any
                // exception logs out through WuerbaApplication, shows a failure toast, and skips
                // the nick update.
                try {
                    // ** 加载所有本地群和会话
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    // 处理好友和群组
                    initializeContacts();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 取好友或者群聊失败，退出登录
                    runOnUiThread(new Runnable() {
                        public void run() {

                            WuerbaApplication.getInstance().logout(null);
                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // 更新当前用户的nickname
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                        WuerbaApplication.currentUserNick.trim());
                // A failed nick update is only logged, and the login stands.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {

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
     * @descriptioin 初始化联系人
     */
    private void initializeContacts() {
        // Builds a fixed map of two entries, keyed by their UIHelper usernames. It hands the map
        // to the application and saves its values through UserDao.
        Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername(UIHelper.NEW_FRIENDS_USERNAME);
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put(UIHelper.NEW_FRIENDS_USERNAME, newFriends);

        // 添加"聊天机器人"
        User robotUser = new User();
        String strRobot = getResources().getString(R.string.robot_chat);
        robotUser.setUsername(UIHelper.CHAT_ROBOT);
        robotUser.setNick(strRobot);
        // Only the robot entry gets an empty header; the newFriends header is left unset.
        robotUser.setHeader("");
        userlist.put(UIHelper.CHAT_ROBOT, robotUser);

        // 存入内存
        WuerbaApplication.getInstance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        // The DAO receives a list of the map values, in HashMap iteration order, which is
        // unspecified.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity open, so the user leaves only through one of
        // the three choices. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class getDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // The progress dialog is shown on the main thread before the request and hidden in
            // onPostExecute, whatever the outcome.
            showProgressDialog(mContext, "加载中..");
        }

        @Override
        protected String doInBackground(Void... params) {

            String url = "http://api.campus.example/user/getResumeStatFulfillPerUNIVS.do";
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("userId", SharedPreferencesKeeper.readInfomation(mContext, 2)));

            return HttpUtil.doPost(url, param, mContext);
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();

            // "0" is treated as no response. With code 0, resumePer and companyPer are stored as
            // strings; for example 100 and 100 are stored as "100", so the next onCreate skips
            // this task. Any other code toasts the server's msg, and JSON errors leave both slots
            // unchanged.
            if (!"0".equals(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 0) {
                        JSONObject object = obj.getJSONObject("data");
                        SharedPreferencesKeeper.writeInfomation(mContext, 22, object.getInt("resumePer") + "");
                        SharedPreferencesKeeper.writeInfomation(mContext, 23, object.getInt("companyPer") + "");
                    } else {
                        showToastMsg(obj.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
