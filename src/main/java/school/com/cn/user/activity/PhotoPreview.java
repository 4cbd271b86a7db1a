package school.com.cn.user.activity;

import school.com.cn.PlainPageActivity;

/**
 * 图片预览
 */
public class PhotoPreview extends PlainPageActivity {
}
