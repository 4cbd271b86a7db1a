package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 公司认证
 */
public class CertificationActivity extends PlainPageActivity {
}
