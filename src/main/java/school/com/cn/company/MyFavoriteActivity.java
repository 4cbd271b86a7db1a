package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends PlainPageActivity {
}
