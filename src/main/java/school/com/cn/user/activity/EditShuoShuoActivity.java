package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 发表说说
 */
public class EditShuoShuoActivity extends PlainPageActivity {
}
