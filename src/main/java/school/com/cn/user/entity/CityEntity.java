/*
 * City record with an id, a name, supId and an int grade. It is Serializable, so it can be put
 * into an Intent or Bundle as a serializable extra.
 */
package school.com.cn.user.entity;

import java.io.Serializable;

/**
 * 城市（Dic_City 表的一行）。
 */
public class CityEntity implements Serializable {

	/**
	 * Fixed version id, checked when a serialized copy is read back.
	 */
	private static final long serialVersionUID = 1L;

	private String cityId;
	private String cityName;
	private String supId;
	private int grade;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSupId() {
		return supId;
	}

	public void setSupId(String supId) {
		this.supId = supId;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
}
