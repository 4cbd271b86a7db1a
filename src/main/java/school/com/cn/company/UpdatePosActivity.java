package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 发布职位
 */
public class UpdatePosActivity extends PlainPageActivity {
}
