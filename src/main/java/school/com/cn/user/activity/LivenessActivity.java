package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 活跃排行
 */
public class LivenessActivity extends PlainPageActivity {
}
