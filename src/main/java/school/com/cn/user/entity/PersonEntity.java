/*
 * Row data for a resume or talent list: ten string fields written through setters, with no getters
 * in the class.
 */
package school.com.cn.user.entity;

/**
 * 简历 / 人才列表的一行。
 */
public class PersonEntity {

	private String userId;
	/**
	 * sex is a string, and no fixed set of values is enforced.
	 */
	private String sex;
	/**
	 * salary and work_year are strings, so any number format comes through as given; nothing here
	 * parses or validates it.
	 */
	private String salary;
	private String userName;
	private String degree;
	private String userPhoto;
	private String userWantJob;
	private String cityName;
	private String work_year;
	private String self_desc;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setUserWantJob(String userWantJob) {
		this.userWantJob = userWantJob;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setWork_year(String work_year) {
		this.work_year = work_year;
	}

	public void setSelf_desc(String self_desc) {
		this.self_desc = self_desc;
	}
}
