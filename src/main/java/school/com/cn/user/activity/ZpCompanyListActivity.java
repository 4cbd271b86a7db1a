package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 参会企业
 */
public class ZpCompanyListActivity extends PlainPageActivity {
}
