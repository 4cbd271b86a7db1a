package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 聊天
 */
public class ChatActivity extends PlainPageActivity {
}
