/*
 * Plain data holder for one entry in either a job-fair list or a company's visitor feed. The
 * listing code fills it through the setters. Every field has a setter, but only the id, name,
 * description and head image have getters here.
 */
package school.com.cn.user.entity;

/**
 * 招聘会条目，或公司访客动态条目。
 */
public class TrendEntity {

	private String zpId;
	private String name;
	private String desc;
	private String head_img;
	private String jobFairType;
	// 0 感兴趣，1 看过，其它 新加入
	private int statue;
	private String personId;
	private String posId;
	/**
	 * Kept as text, exactly as it was given, not parsed into a date.
	 */
	private String time;

	public String getZpId() {
		return zpId;
	}

	public void setZpId(String zpId) {
		this.zpId = zpId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public void setJobFairType(String jobFairType) {
		this.jobFairType = jobFairType;
	}

	public void setStatue(int statue) {
		this.statue = statue;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
