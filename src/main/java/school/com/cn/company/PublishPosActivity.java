package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 职位管理
 */
public class PublishPosActivity extends PlainPageActivity {
}
