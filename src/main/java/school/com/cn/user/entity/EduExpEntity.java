/*
 * Education record of eight string fields, written only through setters; the class has no getters.
 */
package school.com.cn.user.entity;

/**
 * 教育经历。
 */
public class EduExpEntity {

	private String id;
	private String schoolName;
	private String schoolCode;
	private String subjectName;
	/**
	 * degreeId and degreeName are set separately, and nothing here keeps them matched.
	 */
	private String degreeId;
	private String degreeName;
	/**
	 * Start and end times are kept as unparsed strings, so no format or ordering between them is
	 * checked.
	 */
	private String start_time;
	private String end_time;

	public void setId(String id) {
		this.id = id;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setDegreeId(String degreeId) {
		this.degreeId = degreeId;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
