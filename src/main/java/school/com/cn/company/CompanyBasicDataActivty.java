package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 公司基本资料
 */
public class CompanyBasicDataActivty extends PlainPageActivity {
}
