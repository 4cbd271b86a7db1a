package school.com.cn.common.select;

import school.com.cn.PlainPageActivity;

/**
 * 联系人
 */
public class SelectUserNameActivity extends PlainPageActivity {
}
