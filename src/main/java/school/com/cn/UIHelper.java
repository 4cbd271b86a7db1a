/*
 * Shared constants: seeded chat contact usernames, message attribute keys, request status and
 * error codes, request codes for resume-editing screens, page sizes, list loading states, an image
 * URL prefix and broadcast action names. Interface fields are implicitly public static final, so
 * callers read them as UIHelper.NAME or inherit them by implementing the interface.
 */
package school.com.cn;

/**
 * 公共常量
 */
public interface UIHelper {

    /**
     * TwoChoiceActivity uses NEW_FRIENDS_USERNAME and CHAT_ROBOT both as map keys and as the
     * usernames of its seeded contacts.
     */
    String NEW_FRIENDS_USERNAME = "item_new_friends";
    String GROUP_USERNAME = "item_groups";
    String CHAT_ROOM = "item_chatroom";
    String CHAT_ROBOT = "item_robots";
    String ACCOUNT_REMOVED = "account_removed";

    String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    String CREATE_TYPE = "1";
    String EDIT_TYPE = "0";

    /**
     * Values repeat across groups; for example 0 is REQUEST_SUCCESS, EDIT_TYPE's number form and
     * REQUEST_CREATE_WORK_EXP. Compare codes only within their own group. RESULT_OK here is 256,
     * not Android's Activity.RESULT_OK.
     */
    int REQUEST_SUCCESS = 0;// 成功
    int REQUEST_FAIL = 1;// 失败

    int RESULT_OK = 0x00000100;
    int CODE_EXCEPTION = 6;// 访问网络出错
    int NET_NOT_AVAILABLE = 4;// 没有网络
    int GET_DATA_NULL = 5;// 结果为空
    int NET_ERROR = 3;// 网络出错
    int JSON_DATA_EXCEPTION = 2;// JSON解析出错
    int SERVER_CODE_900_EXCEPTION = 900;// 服务器返回900异常

    int REQUEST_CREATE_WORK_EXP = 0;// 创建或编辑工作经验
    int REQUEST_CREATE_EDU_EXP = 2;// 创建或编辑教育经验
    int REQUEST_CREATE_PRO_EXP = 4;// 创建或编辑项目经验
    int REQUEST_CURRENT_STATE = 6;// 请求目前状况
    int REQUEST_INTRO_FOR_WORD = 7;// 请求一句话自我介绍
    int REQUEST_MY_BRIGHT = 8;// 请求我的亮点
    int REQUEST_BASIC_DATA = 9;// 请求基本资料
    int REQUEST_JOB_INTENSION = 10;// 请求求职意向

    int PAGE_SIZE = 10;
    int EACH_PAGE_SIZE = 10;

    int LISTVIEW_ACTION_INIT = 0x01;// 初始化操作
    int LISTVIEW_ACTION_REFRESH = 0x02;// 刷新，下拉事件
    int LISTVIEW_ACTION_SCROLL = 0x03;// 滚动事件
    int LISTVIEW_DATA_FULL = 0x04;// 数据已满；可以出现加载更多
    int LISTVIEW_DATA_MORE = 0x05;// 有数据;还可以出现加载更多
    int LISTVIEW_DATA_EMPTY = 0x06;// 没有数据，不能出现加载更多
    int LISTVIEW_DATA_LOADING = 0x07;// 加载数据中

    String IMAGE_FIX = "http://www.campus.example/m/";

    /**
     * Action names carry the package name as a prefix, so they do not clash with other apps'
     * broadcast actions.
     */
    String UPDATEUIRECEIVER = "school.com.cn.UPDATEUIRECEIVER";
    String UPDATEBLOCKDETAILACTIVITYRECEIVER = "school.com.cn.UPDATEBLOCKDETAILACTIVITYRECEIVER";
    String UPDATEPOSTDETAILRECEIVER = "school.com.cn.UPDATEPOSTDETAILRECEIVER";
    String UPDATECOMMUNITYRECEIVER = "school.com.cn.UPDATECOMMUNITYRECEIVER";
    String UPDATEWAREINFORECEIVER = "school.com.cn.UPDATEWAREINFORECEIVER";
    String UPDATEUSERDETAILRECEIVER = "school.com.cn.UPDATEUSERDETAILRECEIVER";


}
