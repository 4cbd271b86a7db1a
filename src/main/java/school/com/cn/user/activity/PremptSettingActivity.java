package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 推送设置
 */
public class PremptSettingActivity extends PlainPageActivity {
}
