/*
 * Plain data holder for one work-experience entry of a resume: company, job title, start and end
 * time as text, description and the entry's id. It has setters only, so values are filled in but
 * not read back through this class.
 */
package school.com.cn.user.entity;

/**
 * 工作经历。
 */
public class WorkExpEntity {

	private String companyName;
	private String postName;
	private String start_time;
	private String end_time;
	private String workDes;
	private String workExpId;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setWorkDes(String workDes) {
		this.workDes = workDes;
	}

	public void setWorkExpId(String workExpId) {
		this.workExpId = workExpId;
	}
}
