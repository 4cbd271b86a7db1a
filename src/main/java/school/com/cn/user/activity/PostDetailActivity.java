package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 职位详情
 */
public class PostDetailActivity extends PlainPageActivity {
}
