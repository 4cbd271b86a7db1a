package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 最新动态
 */
public class TrendsListActivity extends PlainPageActivity {
}
