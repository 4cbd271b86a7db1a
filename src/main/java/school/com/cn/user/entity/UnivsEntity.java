/*
 * Plain data holder for one university: its code and name, plus the id and name of its city.
 * DatabaseServiceTest saves such rows and then looks the code up again by university name.
 */
package school.com.cn.user.entity;

/**
 * 高校（Dic_univs 表的一行）。
 */
public class UnivsEntity {

	private String univsCode;
	private String univsName;
	private String cityId;
	private String cityName;

	public String getUnivsCode() {
		return univsCode;
	}

	public void setUnivsCode(String univsCode) {
		this.univsCode = univsCode;
	}

	public String getUnivsName() {
		return univsName;
	}

	public void setUnivsName(String univsName) {
		this.univsName = univsName;
	}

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
}
