/*
 * Plain holder for an industry's id and PName, both strings, with getters and setters.
 */
package school.com.cn.user.entity;

/**
 * 行业（Dic_Callings 表的一行）。
 */
public class CallingEntity {

	private String id;
	private String PName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPName() {
		return PName;
	}

	public void setPName(String PName) {
		this.PName = PName;
	}
}
