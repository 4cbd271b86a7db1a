package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 简历列表
 */
public class ResumeListActivity extends PlainPageActivity {
}
