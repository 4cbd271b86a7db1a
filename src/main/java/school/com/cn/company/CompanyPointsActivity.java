package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 企业积分
 */
public class CompanyPointsActivity extends PlainPageActivity {
}
