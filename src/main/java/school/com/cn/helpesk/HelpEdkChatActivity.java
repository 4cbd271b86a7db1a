package school.com.cn.helpesk;

import school.com.cn.PlainPageActivity;

/**
 * 在线客服
 */
public class HelpEdkChatActivity extends PlainPageActivity {
}
