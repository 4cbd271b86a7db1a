/*
 * Shows a company account's profile tab: the holder's name, avatar, a "short name | position" line
 * and a certification badge, with taps leading to points, certification, settings, favorites, data
 * editing, sharing and position publishing. DataTask loads the profile when the view is created
 * (only if the network is up) and again on every pull-down refresh. Its results go into the
 * CompanyConfig object and into numbered SharedPreferencesKeeper slots, which onResume and the
 * share builders read back later. The publish entry runs PositionTask, which fetches valid
 * positions and opens one of two screens depending on how many came back. initView must bind the
 * views before any task finishes, because the task callbacks write into those fields directly.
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
import android.widget.ImageView;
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
import school.com.cn.common.view.CircleImageView;
import school.com.cn.common.view.PullDownElasticImpl;
import school.com.cn.common.view.PullDownScrollView;
import school.com.cn.company.CertificationActivity;
import school.com.cn.company.CompanyPointsActivity;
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
 * 企业模块--公司tab
 */
public class NewCompanyTabThreeFragment extends Fragment implements
        View.OnClickListener, PullDownScrollView.RefreshListener {
    /**
     * Context used for every intent, preference read, toast and Picasso call here. onAttach sets
     * it, so it is only valid once the fragment has been attached.
     */
    private Activity activity;
    private Button comm_top_bar_right_btn;
    private PullDownScrollView fresh_lay;
    /**
     * Taken from CompanyConfig.getInstance() in onCreateView. DataTask and PositionTask fill it,
     * and onResume and the share text builders read it back.
     */
    private CompanyConfig config;
    private TextView notice, publish_lay, basic_text, name, data_basic_lay,
            my_attention_lay, setting_lay;
    private CircleImageView headPic;
    private ImageView notice_img;
    private View view;
    private View points_view;
    public final int REQUEST_BASIC_DATA = 0;
    public final int REQUEST_COMPANY_INFO = 1;
    public final int REQUEST_COMPANY_BRIGHT = 2;
    /**
     * Request code shared by the certification launch in onClick and the check in
     * onActivityResult. Changing one side without the other stops the "under review" badge from
     * appearing after a submission.
     */
    private final int REQUEST_CHECK = 3;
    public final String EDIT_TYPE = "0";
    public final String CREATE_TYPE = "1";

    /**
     * Stores the host activity before onCreateView runs, so initView and the first DataTask can
     * use it as a Context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout params are not applied
        // against the container.
        view = inflater.inflate(R.layout.new_company_tab_three_ui, null);
        config = CompanyConfig.getInstance();
        initView();
        // The first load is skipped when offline and the tab keeps its layout defaults. A later
        // pull-down refresh still runs DataTask with no network check.
        if (AppManager.isNetworkConnected(activity)) {
            new DataTask().execute();
        }
        return view;
    }

    /**
     * Binds every view field and registers this fragment as the click and refresh listener. It
     * must run before DataTask can finish, because onPostExecute uses fresh_lay, notice,
     * notice_img, name, headPic and basic_text without null checks.
     */
    private void initView() {
        comm_top_bar_right_btn = (Button) view
                .findViewById(R.id.comm_top_bar_right_btn);
        publish_lay = (TextView) view.findViewById(R.id.publish_lay);
        headPic = (CircleImageView) view.findViewById(R.id.headpic);
        name = (TextView) view.findViewById(R.id.name);
        data_basic_lay = (TextView) view.findViewById(R.id.data_basic_lay);
        my_attention_lay = (TextView) view.findViewById(R.id.my_attention_lay);
        basic_text = (TextView) view.findViewById(R.id.basic_text);
        notice = (TextView) view.findViewById(R.id.notice);
        fresh_lay = (PullDownScrollView) view.findViewById(R.id.fresh_lay);
        setting_lay = (TextView) view.findViewById(R.id.setting_lay);

        // Pull-down gestures come back through onRefresh. The elastic header drawn during the pull
        // is supplied by PullDownElasticImpl.
        fresh_lay.setRefreshListener(this);
        fresh_lay.setPullDownElastic(new PullDownElasticImpl(activity));
        publish_lay.setOnClickListener(this);
        data_basic_lay.setOnClickListener(this);
        my_attention_lay.setOnClickListener(this);
        comm_top_bar_right_btn.setOnClickListener(this);
        setting_lay.setOnClickListener(this);
        notice.setOnClickListener(this);
        notice_img = (ImageView) view.findViewById(R.id.notice_img);
        points_view = view.findViewById(R.id.points_view);
        points_view.setOnClickListener(this);
    }

    /**
     * One switch routes taps on all registered views by id. Ids with no case, including the avatar
     * (which DataTask gives its own listener), fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_view:
                startActivity(new Intent(activity,
                        CompanyPointsActivity.class));
                break;
            // Launched for a result so onActivityResult can switch the badge to "under review" at
            // once, without waiting for the next refresh.
            case R.id.notice:
                startActivityForResult(new Intent(activity,
                        CertificationActivity.class), REQUEST_CHECK);
                break;
            case R.id.setting_lay:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.my_attention_lay:
                startActivity(new Intent(activity, MyFavoriteActivity.class));
                break;
            // Positions are fetched before navigating. The target screen is chosen in
            // PositionTask.onPostExecute, so nothing opens until the request returns.
            case R.id.publish_lay:
                new PositionTask().execute();
                break;
            case R.id.comm_top_bar_right_btn: // 分享
                // The share image is the avatar URL stored in slot 13, which DataTask fills. When
                // that slot is empty, a fixed default head image address is used instead.
                String img;
                if ("".equals(SharedPreferencesKeeper.readInfomation(activity
                        , 13))) {
                    img = "http://images.example/upload/userHead/default_head.png";
                } else {
                    img = SharedPreferencesKeeper.readInfomation(activity,
                            13);
                }
                // Slot 28 is set to "company" before the share dialog opens, so code reading that
                // slot during sharing sees this value.
                SharedPreferencesKeeper.writeInfomation(activity,
                        28, "company");
                // The four text arguments are rebuilt on each tap, so they reflect whatever config
                // and the preferences hold at that moment.
                ShareUtil shareUtil = new ShareUtil(activity, setShareContent(),
                        setShareDesc(), setSinaContent(), getShareUrl(), img);
                shareUtil.showChooseDialog();
                break;
            case R.id.data_basic_lay:
                startActivity(new Intent(activity,
                        EditCompanyDataActivty.class));
                break;
            default:
                break;
        }

    }

    /**
     * 设置分享内容
     * 微信
     */
    private  String setShareContent() {
        String shareContent;
        // Builds the share text from the company short name and the user name. When the
        // published-post list has at least one entry, only the first entry's position name goes
        // in. For example, short name "Acme", user "Li" and first post "Engineer" give the tag,
        // then "AcmeLi", then the recruiting phrase naming "Engineer". A null or empty list drops
        // the position clause.
        if (config.getPublishPostList() != null && config.getPublishPostList().size() > 0){
            shareContent = "【校园直聘】" + config.getCom_simple_name() + (config.getUser_name()+"，正在直聘"+
                    config.getPublishPostList().get(0).getPosName()+"等职位，来校园直聘，我们直接聊");
        } else {
            shareContent = "【校园直聘】" + config.getCom_simple_name() + (config.getUser_name()+"，正在直聘，来校园直聘，我们直接聊");
        }
        return shareContent;
    }

    /**
     * 设置分享内容
     * 新浪微博
     */
    private String setSinaContent() {
        String shareContent;
        // Same text as setShareContent with one difference: a "more details" phrase and the share
        // URL from getShareUrl are appended. This lets a text-only share still carry the link.
        if (config.getPublishPostList() != null && config.getPublishPostList().size() > 0){
            shareContent = "【校园直聘】"+config.getCom_simple_name() + (config.getUser_name()+"，正在直聘"+
                    config.getPublishPostList().get(0).getPosName()+"等职位，来校园直聘，我们直接聊。更多详情点击：")+getShareUrl();
        }else {
            shareContent = "【校园直聘】"+config.getCom_simple_name() + (config.getUser_name()+"，正在直聘，来校园直聘，我们直接聊。更多详情点击：")+getShareUrl() ;
        }
        return shareContent;
    }

    /**
     * 设置分享描述
     */
    private String setShareDesc() {
        return "如果一份简历写不尽你的才华，来校园直聘，我们直接聊！";
    }


    /**
     * 获取分享地址
     */
    private String getShareUrl() {
        // Builds the company detail link, using the value from preference slot 2 as both userId
        // and shareId. For a stored value of 42, the query becomes
        // userId=42&shareId=42&appType=UNIVS. An empty slot leaves both parameters empty.
        return "http://service.example/"
                + "company/getMyCompanyDetail.do?userId="
                + SharedPreferencesKeeper.readInfomation(activity, 2) +
                "&shareId="+SharedPreferencesKeeper.readInfomation(activity, 2) + "&appType=UNIVS";

    }

    /**
     * Maps a scale id to its display label by scanning BottomView.com_scale_value and taking the
     * label at the same index of com_scale. The loop does not stop at a match, so if an id appears
     * twice, the later label wins. An unmatched id yields "". A null id throws, because equals is
     * called on it.
     */
    private String idToName(String id) {
        String name = "";
        for (int i = 0; i < BottomView.com_scale_value.length; i++) {
            if (id.equals(BottomView.com_scale_value[i])) {
                name = BottomView.com_scale[i];
            }
        }
        return name;
    }

    /**
     * Refreshes the header from stored values every time the tab becomes visible, so edits made on
     * other screens show up without a network call. The avatar is loaded only when slot 13 is
     * non-empty, so an earlier image is not replaced with the error drawable.
     */
    @Override
    public void onResume() {
        super.onResume();
        name.setText(SharedPreferencesKeeper.readInfomation(activity,
                10));
        if (!SharedPreferencesKeeper.readInfomation(activity,
                13).equals("")) {
            Picasso.with(activity)
                    .load(SharedPreferencesKeeper.readInfomation(activity,
                            13))
                    .error(R.drawable.user_default).into(headPic);
        }
        // The "short name | position" line is written only when both parts are non-empty.
        // Otherwise the existing text is left as it is.
        if (!config.getCom_simple_name().equals("")
                && !config.getHold_post().equals("")) {
            basic_text.setText(config.getCom_simple_name() + " | "
                    + config.getHold_post());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the certification screen changes the badge. It is set to
        // the same locked, gray "under review" state that DataTask applies for status 1, and
        // clicks are disabled.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK) {
            notice.setVisibility(View.VISIBLE);
            notice.setText("审核中");
            notice_img.setVisibility(View.GONE);
            notice.setClickable(false);
            notice.setBackgroundResource(R.drawable.btn_com_three_gray_bg);
        }
    }

    /**
     * Every pull starts a new DataTask. Overlapping pulls can run several requests, and their
     * results are applied in the order they finish.
     */
    @Override
    public void onRefresh(PullDownScrollView view) {
        new DataTask().execute();
    }

    /**
     * Posts the user id and the stored pcMemId to the position sync endpoint using the signed
     * request variant. pcMemId is only set after a DataTask has succeeded. onPostExecute ignores
     * the response.
     */
    class CopyPositionTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String url = "http://service.example/" + "exchange/synchronousPosition.do";
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("userId",
                    SharedPreferencesKeeper.readInfomation(activity, 2)));
            param.add(new BasicNameValuePair("pcMemId", config.getPcMemId()));
            return HttpUtil.doPostWithSign(url, param, activity);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 获取基本信息
     */
    class DataTask extends AsyncTask<Void, Void, String> {

        /**
         * Runs off the UI thread. It posts only the user id from slot 2, and HttpUtil.doPost
         * returns either the response body or "0".
         */
        @Override
        protected String doInBackground(Void... params) {
            /* 获取企业基本信息 */
            String url = "http://service.example/" + "company/getMyCompanyBaseInfo.do";
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("userId",
                    SharedPreferencesKeeper.readInfomation(activity, 2)));
            return HttpUtil.doPost(url, param, activity);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Stops the pull-down indicator first, so it closes on network failure and on parse
            // errors alike.
            fresh_lay.finishRefresh();
            // The string "0" is how HttpUtil reports a failed request. isAdded guards getString,
            // which throws once the fragment is detached.
            if ("0".equals(result)) {
                if (isAdded()) {
                    ToastDialog.showToast(activity,
                            getString(R.string.app_get_fail));
                }
            } else {
                String code;
                JSONObject object;
                try {
                    // Android's org.json returns a JSON null from getString as the text "null".
                    // That is why every optional field below is compared with "null" rather than
                    // checked for Java null.
                    object = new JSONObject(result);
                    code = object.getString("code");
                    // Only code "0" is processed. Any other code, or a null data object, leaves
                    // the views and stored values untouched and shows no message.
                    if ("0".equals(code)) {
                        if (!object.getString("data").equals("null")) {
                            JSONObject data = object.getJSONObject("data");
                            String companyLongName = data
                                    .getString("companyLongName");// 企业长名称
                            String companyShortName = data
                                    .getString("companyShortName");// 企业简称
                            // Slot 30 always gets a usable name. An empty or null short name is
                            // replaced with a generic placeholder company name, while config gets
                            // "" further down.
                            if (!"".equals(companyShortName)
                                    && !"null".equals(companyShortName)) {
                                SharedPreferencesKeeper
                                        .writeInfomation(
                                                activity,
                                                30,
                                                companyShortName);
                            } else {
                                SharedPreferencesKeeper
                                        .writeInfomation(
                                                activity,
                                                30,
                                                "某某公司");
                            }
                            String companyUserPosition = data
                                    .getString("companyUserPosition");// 所在岗位
                            String companyScale = data
                                    .getString("companyScale");// 公司规模
                            String companyWebPage = data
                                    .getString("companyWebPage");// 公司网址
                            String companyAddress = data
                                    .getString("companyAddress");// 企业地址
                            String pcMemId = data.getString("pcMemId");
                            // 认证信息
                            if ("null"
                                    .equals(data.getString("authRealBoss"))) { // 还没填写认证资料
                                // With no certification record at all, the badge becomes a
                                // clickable prompt that leads to CertificationActivity through
                                // onClick.
                                notice_img.setVisibility(View.GONE);
                                notice.setText("点击认证");
                                notice.setVisibility(View.VISIBLE);
                                notice.setBackgroundResource(R.drawable.btn_com_three_selector);
                                notice.setClickable(true);
                            } else {
                                // The record's id, bossId and cardPicUrl are read, but only
                                // bossStatus decides the badge. If any of these keys is missing,
                                // JSONException aborts the rest of the update.
                                JSONObject authRealBoss = data.getJSONObject("authRealBoss");
                                // 状态 1：审核中 2：已认证 3：未通过
                                int id = authRealBoss.getInt("id");
                                int bossId = authRealBoss.getInt("bossId");
                                int auStatus = authRealBoss
                                        .getInt("bossStatus");
                                String cardPicUrl = authRealBoss
                                        .getString("cardPicUrl");
                                // Status 1 and status 2 both make the badge unclickable, and only
                                // status 3 re-enables it so the user can resubmit. Any other
                                // status value leaves the badge as the layout or the previous
                                // refresh left it.
                                if (1 == auStatus) {
                                    notice.setText("审核中");
                                    notice.setVisibility(View.VISIBLE);
                                    notice_img.setVisibility(View.GONE);
                                    notice.setBackgroundResource(R.drawable.btn_com_three_gray_bg);
                                    notice.setClickable(false);
                                } else if (auStatus == 2) { // 已认证
                                    notice.setVisibility(View.GONE);
                                    notice_img.setVisibility(View.VISIBLE);
                                    notice.setBackgroundResource(R.drawable.btn_com_three_selector);
                                    notice.setClickable(false);
                                } else if (auStatus == 3) { // 未通过
                                    notice_img.setVisibility(View.GONE);
                                    notice.setText("认证失败,请重新认证");
                                    notice.setBackgroundResource(R.drawable.btn_com_three_selector);
                                    notice.setVisibility(View.VISIBLE);
                                    notice.setClickable(true);
                                }
                            }
                            // From here on, the profile fields are copied into config, with "null"
                            // converted to "" for address, full name, short name and web page.
                            // Position, calling and scale id are stored exactly as received.
                            config.setPcMemId(pcMemId);
                            if (!"null".equals(companyAddress)) {
                                config.setCom_address(companyAddress);
                            } else {
                                config.setCom_address("");// 避免跳转至编辑页面公司地址显示null
                            }
                            if (!"null".equals(companyLongName)) {
                                config.setCom_full_name(companyLongName);
                            } else {
                                config.setCom_full_name("");// 避免跳转至编辑页面公司长名称显示null
                            }
                            if (!"null".equals(companyShortName)) {
                                config.setCom_simple_name(companyShortName);
                            } else {
                                config.setCom_simple_name("");// 避免页头与分享内容显示null
                            }
                            config.setCom_size_id(companyScale);
                            // The scale label is derived locally from the id through idToName,
                            // rather than read from the response.
                            config.setCom_size(idToName(companyScale));
                            if (!"null".equals(companyWebPage)) {
                                config.setCom_web(companyWebPage);
                            } else {
                                config.setCom_web("");// 避免跳转至编辑页面公司网站显示null
                            }
                            config.setHold_post(companyUserPosition);
                            // Tags and introduction are only overwritten when present. A null
                            // value keeps whatever config held from before.
                            if (data.getString("companyLables") != null
                                    && !"null".equals(data
                                    .getString("companyLables"))) {
                                config.setTag(data.getString("companyLables"));
                            }
                            config.setCallings_id(data.getString("calling"));
                            config.setCallings(data.getString("callingName"));
                            if (!data.getString("companyIntroduce").equals(
                                    "null")) {
                                config.setCom_shortIntro(data
                                        .getString("companyIntroduce"));
                            }
                            // myUsers is required. If it is absent or null, getJSONObject throws,
                            // and the JSONException handler shows the parse-failure toast.
                            JSONObject obj = data.getJSONObject("myUsers");
                            int status = obj.getInt("status");
                            // Status 2 shows a frozen-account toast, writes "-1" to slot 3, opens
                            // HomeActivity and finishes the host activity. The rest of this method
                            // still runs afterward.
                            if (status == 2) {
                                ToastDialog.showToast(activity, "对不起，您的账号已被冻结！");
                                SharedPreferencesKeeper.writeInfomation(
                                        activity,
                                        3,
                                        "-1");
                                startActivity(new Intent(activity,
                                        HomeActivity.class));
                                activity.finish();
                            }
                            SharedPreferencesKeeper
                                    .writeInfomation(
                                            activity,
                                            10,
                                            obj.getString("userName"));
                            SharedPreferencesKeeper.writeInfomation(activity,
                                    18,
                                    obj.getString("mobile"));
                            // A photo path that is null, the text "null" or empty leaves slot 13
                            // and the config head image unchanged, so the previous avatar stays. A
                            // real path is prefixed with the image host.
                            if (obj.getString("userPhoto") != null
                                    && !"null".equals(obj
                                    .getString("userPhoto"))
                                    && !"".equals(obj.getString("userPhoto"))) {
                                SharedPreferencesKeeper.writeInfomation(
                                        activity,
                                        13,
                                        "http://images.example/"
                                                + obj.getString("userPhoto"));
                                config.setHead_img("http://images.example/"
                                        + obj.getString("userPhoto"));
                            }
                            // The WeChat id is mirrored to config and slot 19. When it is null,
                            // both are cleared to "" instead of keeping an older value.
                            if (!"null".equals(obj.getString("wechat"))) {
                                config.setWechat(obj.getString("wechat"));
                                SharedPreferencesKeeper.writeInfomation(
                                        activity,
                                        19,
                                        obj.getString("wechat"));
                            } else {
                                config.setWechat("");
                                SharedPreferencesKeeper.writeInfomation(
                                        activity,
                                        19,
                                        "");
                            }
                            config.setUser_name(obj.getString("userName"));
                            // The style image list is cleared before being refilled, so repeated
                            // refreshes do not pile up duplicates. A null userStyleList leaves it
                            // empty.
                            config.getmImageDetailList().clear();
                            if (!"null".equals(data.getString("userStyleList"))) {
                                JSONArray jsonArray = data.getJSONArray("userStyleList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String photo = jsonObject.getString("photo");
                                    String photoMin = jsonObject.getString("photoMin");
                                    String photoMax = jsonObject.getString("photoMax");
                                    ImageDetail image = new ImageDetail();
                                    // Each entry stores three sizes of the same picture, each
                                    // turned into a full URL with the image host prefix. Every one
                                    // is marked with upload state "4".
                                    image.setImgUrl("http://images.example/" + photo);
                                    image.setImgUrlMin("http://images.example/" + photoMin);
                                    image.setImgUrlMax("http://images.example/" + photoMax);
                                    image.setIsupload("4");
                                    config.getmImageDetailList().add(image);
                                }
                            }
                            // The user name is written to slot 10 again, then read back for the
                            // header. The header and onResume therefore show the same stored
                            // value.
                            SharedPreferencesKeeper
                                    .writeInfomation(
                                            activity,
                                            10,
                                            obj.getString("userName"));
                            name.setText(SharedPreferencesKeeper
                                    .readInfomation(
                                            activity,
                                            10));
                            // As in onResume, the avatar loads only when slot 13 holds something.
                            // The preview listener is attached only then, so an account without a
                            // photo has a tap-inert avatar.
                            if (!SharedPreferencesKeeper.readInfomation(
                                    activity,
                                    13).equals(
                                    "")) {
                                Picasso.with(activity)
                                        .load(SharedPreferencesKeeper
                                                .readInfomation(activity,
                                                        13))
                                        .error(R.drawable.user_default)
                                        .into(headPic);

                                headPic.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The preview gets type 0 and a one-item path list. The
                                        // path is read from slot 13 when tapped, so it reflects a
                                        // photo updated after the listener was set.
                                        Intent intent = new Intent(activity,
                                                PhotoPreview.class);
                                        intent.putExtra("type", 0);
                                        ArrayList<String> pathList = new ArrayList<String>();
                                        pathList.add(SharedPreferencesKeeper
                                                .readInfomation(
                                                        activity,
                                                        13));
                                        intent.putStringArrayListExtra(
                                                "pathList", pathList);
                                        startActivity(intent);
                                    }
                                });
                            }

                            // This line updates only when both parts are non-empty, the same rule
                            // onResume applies.
                            if (!config.getCom_simple_name().equals("")
                                    && !config.getHold_post().equals("")) {
                                basic_text.setText(config.getCom_simple_name()
                                        + " | " + config.getHold_post());
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing required key ends the update partway through.
                    // Values written before the failure stay in config and the preferences.
                    e.printStackTrace();
                    if (isAdded()) {
                        ToastDialog.showToast(activity, getString(R.string.xml_parser_failed));
                    }
                }

            }
        }
    }

    /**
     * 获取职位列表
     */
    class PositionTask extends AsyncTask<Void, Void, String> {
        /**
         * Nothing is prepared before the request, so repeated taps can start several
         * PositionTasks.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "http://service.example/" + "position/getValidPositionListByUserId.do";
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // Asks for page 1 with a page size of 10, so the decision below depends only on
            // whether that first page has any positions.
            param.add(new BasicNameValuePair("pageNo", "1"));
            param.add(new BasicNameValuePair("pageSize", "10"));
            param.add(new BasicNameValuePair("userId",SharedPreferencesKeeper.
                    readInfomation(activity, 2)));

            return HttpUtil.doPost(url, param, activity);

        }

        @Override
        protected void onPostExecute(String result) {
            // The same "0" failure convention and attachment guard are used as in DataTask. No
            // screen opens on failure.
            if ("0".equals(result)) {
                if (isAdded()) {
                    ToastDialog.showToast(activity,
                            getString(R.string.app_get_fail));
                }
            } else {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    // The code is read as an int here, while DataTask compares it as a string. A
                    // non-zero code opens nothing and shows no message.
                    if (object.getInt("code") == 0) {
                        ArrayList<PostEntity> list = new ArrayList<PostEntity>();
                        PostEntity entity;
                        // A null data field leaves the list empty, which leads to the
                        // zero-position branch below.
                        if (!object.getString("data").equals("null")) {
                            JSONArray postList = object.getJSONArray("data");
                            JSONObject json;
                            if (postList.length() > 0){
                                // This pre-set is overwritten by setPos_size(list.size()) after
                                // the loop, so the list size is the value that counts.
                                config.setPos_size(postList.length());
                            }
                            for (int i = 0; i < postList.length(); i++) {
                                json = postList.getJSONObject(i);
                                String postId = json.getString("posId");
                                String postName = json.getString("postName");
                                entity = new PostEntity();
                                entity.setPosId(postId);
                                entity.setPosName(postName);
                                entity.setPostTypeId(json.getString("postTypeId"));
                                entity.setLatestSalary(json.getString("latestSalary"));
                                entity.setHighestSalary(json.getString("highestSalary"));
                                entity.setWorkYear(CommonUtils.initWorkYearByPos(json.getString("workYear")));
                                entity.setDegreeName(json.getString("degreeName"));
                                entity.setCityName(json.getString("cityName"));
                                entity.setPosStatus(json.getString("posStatus"));
                                entity.setCityId(json.getString("cityId"));
                                list.add(entity);
                            }
                        }
                        // Stores the freshly parsed list in config, so whichever screen opens next
                        // can read it. Each entry's work year is first converted by
                        // CommonUtils.initWorkYearByPos.
                        config.setPostList(list);
                        config.setPos_size(list.size());
                        // Navigation happens only while the fragment is attached. Zero positions
                        // opens UpdatePosActivity; one or more opens PublishPosActivity.
                        if (isAdded()) {
                            if(config.getPos_size() == 0){
                                startActivity(new Intent(activity, UpdatePosActivity.class));
                            }else {
                                startActivity(new Intent(activity, PublishPosActivity.class));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure leaves config's post list and size untouched and opens no
                    // screen.
                    e.printStackTrace();
                    if (isAdded()) {
                        ToastDialog.showToast(activity, getString(R.string.xml_parser_failed));
                    }
                }
            }
        }
    }

}
