/*
 * Builds the settings screen, a list of rows that each open another screen, check for an app
 * update, or log the user out. initView binds the views and registers this activity as the one
 * click listener, and onClick dispatches on the clicked view id. The update check and logout share
 * the activity's views and preference slots. onResume relabels the current edition from preference
 * slot 5. logout reads slots 2 and 14, clears several slots, the chat session and the user and
 * company singletons, then returns to HomeActivity.
 */
package school.com.cn.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.AppManager;
import school.com.cn.BaseActivity;
import school.com.cn.GuideActivity;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.DeviceInfo;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.user.entity.CompanyConfig;
import school.com.cn.user.entity.UserConfig;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used for intents, preference reads and the update
     * agent.
     */
    private Context mContext;
    private Button comm_top_bar_left_btn;
    private TextView comm_top_bar_mid_text, version_type;
    // 编辑密码
    private TextView edit_psw;
    // 意见反馈
    private TextView advice_feed;
    // 关于我们
    private TextView about_us;
    // 版本更新
    private View update_versions_lay, nomal_ques;
    private TextView cuurent_version;
    private ProgressBar verion_pb;
    /**
     * Copy of preference slot 5 taken on each resume; "1" selects the job-seeking label and any
     * other value the recruitment label.
     */
    private String user_flag;
    private TextView logout;
    // 切换版本
    private LinearLayout change_versions_lay;
    //帮助
    private TextView user_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        // initView must run after setContentView, since every findViewById call in it looks up
        // views of that layout.
        initView();
    }

    private void initView() {
        change_versions_lay = (LinearLayout) findViewById(R.id.change_versions_lay);
        version_type=(TextView)findViewById(R.id.version_type);
        comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);
        comm_top_bar_mid_text.setText(R.string.setting);
        comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
        // 设置新密码
        edit_psw = (TextView) findViewById(R.id.edit_psw);
        advice_feed = (TextView) findViewById(R.id.advice_feed);
        //logout
        logout = (TextView) findViewById(R.id.logout);
        // 关于我们
        about_us = (TextView) findViewById(R.id.about_us);
        //user help
        user_help=(TextView)findViewById(R.id.user_help);
        change_versions_lay.setOnClickListener(this);
        comm_top_bar_left_btn.setOnClickListener(this);
        // 设置新密码
        edit_psw.setOnClickListener(this);
        // 意见反馈
        advice_feed.setOnClickListener(this);
        about_us.setOnClickListener(this);
        logout.setOnClickListener(this);
        user_help.setOnClickListener(this);
        // The logout row is shown only while preference slot 3 holds "0"; logout writes "-1"
        // there, so the row is hidden the next time this screen is built.
        if (SharedPreferencesKeeper
                .readInfomation(mContext, 3).equals("0")) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }

        // 版本更新
        update_versions_lay = findViewById(R.id.update_versions_lay);
        update_versions_lay.setOnClickListener(this);
        // 当前版本信息
        cuurent_version = (TextView) findViewById(R.id.cuurent_version);
        // This text is written again after each update check, because the check hides this view
        // while it runs.
        cuurent_version.setText("当前版本V" + DeviceInfo.getAppVer(this));
        // 版本检测进度条
        verion_pb = (ProgressBar) findViewById(R.id.verion_pb);
        // 常见问题
        nomal_ques = findViewById(R.id.nomal_ques);
        nomal_ques.setOnClickListener(this);
        // 推送设置
        findViewById(R.id.prempt_setting).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable row; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.prempt_setting: {
                Intent intent = new Intent(mContext, PremptSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.change_versions_lay: {//切换版本
                // This screen finishes after launching the chooser, so returning from it does not
                // land back here; every other row leaves this screen on the back stack.
                startActivity(new Intent(mContext, NewChoiceActivity.class));
                finish();
                break;
            }
            case R.id.update_versions_lay: {// 版本检测
                checkVersionUpdate();
                break;
            }
            case R.id.nomal_ques: {// 常见问题
                Intent it = new Intent(mContext, SystemHelperActivity.class);
                // SystemHelperActivity reads "type" to pick its starting tab; 2 opens its third
                // tab here, while the feedback row below sends 1 for the second tab.
                it.putExtra("type", 2);
                startActivity(it);
                break;
            }

            // 设置新密码
            case R.id.edit_psw: {
                startActivity(new Intent(mContext, EditPwdActivity.class));
                break;
            }
            // 意见反馈
            case R.id.advice_feed: {
                Intent it = new Intent(mContext, SystemHelperActivity.class);
                it.putExtra("type", 1);
                startActivity(it);
                break;
            }
            //帮助页面
            case R.id.user_help:{
                Intent intent = new Intent(mContext,
                        GuideActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            // 关于我们
            case R.id.about_us: {
                startActivity(new Intent(mContext, AboutUsNewActivity.class));
                break;
            }
            case R.id.logout: {//退出登录
                logout();
                break;
            }
            case R.id.comm_top_bar_left_btn: {
                finish();
                break;
            }
            default:
                break;
        }
    }


    /**
     * 版本检测
     */
    public void checkVersionUpdate() {
        // The progress bar takes the place of the version text until the listener below reports a
        // result.
        verion_pb.setVisibility(View.VISIBLE);
        cuurent_version.setVisibility(View.GONE);
        // Lets the check run on mobile data as well as on Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.forceUpdate(mContext);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                // The views are restored before the switch, so the bar is hidden for every status,
                // including any the switch does not list.
                verion_pb.setVisibility(View.GONE);
                cuurent_version.setVisibility(View.VISIBLE);
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(
                                getApplicationContext(), updateInfo);
                        break;
                    case 1: // has no update
                        showToastMsg("已经是最新版本");
                        break;
                    case 2:
                        showToastMsg(getString(R.string.http_status_code_error));
                        break;
                    case 3: // time out
                    {
                        showToastMsg("链接超时");
                        break;
                    }

                }
                cuurent_version.setText("当前版本V"
                        + DeviceInfo.getAppVer(mContext));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so a change made on another screen
        // shows when the user comes back.
        user_flag = SharedPreferencesKeeper.readInfomation(mContext, 5);
        if ("1".equals(user_flag)) {// 等于1表示个人版
            version_type.setText(R.string.apply_for_job_version);
        } else {
            version_type.setText(R.string.recruitment_version);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the update agent's listener so a result arriving after this activity is gone does
        // not touch its views.
        UmengUpdateAgent.setUpdateListener(null);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // 在清除本地登录信息之前读取
        final String userIdValue = SharedPreferencesKeeper.readInfomation(mContext, 2);
        final String deviceTokenValue = SharedPreferencesKeeper.readInfomation(mContext, 14);
        // The task uses the two values captured as final locals, so the preference writes below
        // can run at once without changing what is posted.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String url = "http://api.example/send/deleteSendDeviceToken.do";
                // 创建参数队列
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                NameValuePair userId = new BasicNameValuePair("userId", userIdValue);
                NameValuePair userToken = new BasicNameValuePair("deviceToken", deviceTokenValue);
                NameValuePair appPlat = new BasicNameValuePair("platForm", "1");
                nameValuePairs.add(userId);
                nameValuePairs.add(userToken);
                nameValuePairs.add(appPlat);
                // Runs off the main thread; the returned string is handed to onPostExecute on the
                // main thread.
                return HttpUtil.doPostWithSign(url, nameValuePairs, mContext);
            }

            @Override
            protected void onPostExecute(String result) {
                // A result of "0" ends here without parsing; any other string is parsed as JSON,
                // and a parse failure is only logged.
                if ("0".equals(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }.execute();

        // Slots 3, 2, 8, 10, 13 and 19 are overwritten; slot 5 is left as it is because the branch
        // below still reads it.
        SharedPreferencesKeeper.writeInfomation(mContext, 3, "-1");

        SharedPreferencesKeeper.writeInfomation(mContext, 2, "");

        SharedPreferencesKeeper.writeInfomation(mContext, 8, "");
        SharedPreferencesKeeper.writeInfomation(mContext, 10, "");
        SharedPreferencesKeeper.writeInfomation(mContext, 13, "");
        SharedPreferencesKeeper.writeInfomation(mContext, 19, "");

        // Ends the chat session and empties the in-memory user and company data, so no signed-in
        // state stays in these singletons.
        EMChatManager.getInstance().logout();
        UserConfig.getInstance().clearUser();
        CompanyConfig.getInstance().clear();

        // Slot 5 still holds the edition here, so the matching main screen is the one closed:
        // MainActivity for "1", CompanyMainActivity otherwise.
        if (SharedPreferencesKeeper.readInfomation(mContext, 5).equals("1"))
            AppManager.getAppManager().finishActivity(MainActivity.class);
        else
            AppManager.getAppManager().finishActivity(CompanyMainActivity.class);

        // HomeActivity is started before this screen finishes, so the task keeps a screen to show.
        startActivity(new Intent(mContext, HomeActivity.class));
        finish();
    }
}
