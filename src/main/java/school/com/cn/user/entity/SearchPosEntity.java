/*
 * Holds one group of job categories for search: a group name plus the PostEntity items under it.
 * It is Serializable so it can travel in an Intent or Bundle, which works only if PostEntity is
 * serializable too.
 */
package school.com.cn.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个职位类别分组：名称加其下的子类别。
 */
public class SearchPosEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<PostEntity> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PostEntity> getList() {
		return list;
	}

	public void setList(List<PostEntity> list) {
		this.list = list;
	}
}
