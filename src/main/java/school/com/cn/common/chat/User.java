/*
 * Chat contact that extends EMContact with a header string used for sorting.
 */
package school.com.cn.common.chat;

import com.easemob.chat.EMContact;

/**
 * 聊天联系人
 */
public class User extends EMContact {
	/** 排序用的首字母 */
	private String header;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
