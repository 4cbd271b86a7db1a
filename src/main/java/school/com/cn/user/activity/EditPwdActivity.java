package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 修改密码
 */
public class EditPwdActivity extends PlainPageActivity {
}
