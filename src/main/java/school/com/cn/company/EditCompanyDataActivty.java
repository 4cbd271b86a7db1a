package school.com.cn.company;

import school.com.cn.PlainPageActivity;

/**
 * 编辑公司资料
 */
public class EditCompanyDataActivty extends PlainPageActivity {
}
