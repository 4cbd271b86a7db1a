/*
 * One Serializable record used three ways: a published post, a node of the job-category tree, and
 * a row of the degree table. SearchResumeTwoActivity walks the tree by matching a child's
 * superCode to its parent's sortId and uses sortName as the label. The list adapters read the post
 * and publisher fields.
 */
package school.com.cn.user.entity;

import java.io.Serializable;

/**
 * 职位：既是发布的职位，也是职位类别树的一个节点，也是学历表的一行（sortId = 学历id，sortName = 学历名）。
 */
public class PostEntity implements Serializable {

	/**
	 * Fixed version id, checked when a serialized copy, such as one carried inside an Intent
	 * extra, is read back.
	 */
	private static final long serialVersionUID = 1L;

	// 职位类别 / 学历
	private String sortId;
	private String sortName;
	/**
	 * Holds the parent node's sortId. Example: a post under category "1001" has superCode "1001".
	 * Matching uses equals, so the ids must be identical, including case and spaces.
	 */
	private String superCode;
	private int iGrade;

	// 职位
	private String posId;
	private String posName;
	private String userId;
	private int allPosts;
	private String postTypeId;
	/**
	 * Both bounds are strings, and the adapters append "k" to each, so "5" and "8" show as
	 * "5k-8k".
	 */
	private String latestSalary;
	private String highestSalary;
	private String workYear;
	private String degreeName;
	private String cityId;
	private String cityName;
	private String posStatus;

	// 发布者
	private String publisherName;
	private String publisherPhoto;
	private String publisherPost;
	private String companyName;
	/**
	 * Shown as-is as the post's age in the job list.
	 */
	private String dateDiffVal;

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getSuperCode() {
		return superCode;
	}

	public void setSuperCode(String superCode) {
		this.superCode = superCode;
	}

	public int getiGrade() {
		return iGrade;
	}

	public void setiGrade(int iGrade) {
		this.iGrade = iGrade;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * allPosts, postTypeId, cityId and posStatus have setters only; nothing here reads them back.
	 */
	public void setAllPosts(int allPosts) {
		this.allPosts = allPosts;
	}

	public void setPostTypeId(String postTypeId) {
		this.postTypeId = postTypeId;
	}

	public String getLatestSalary() {
		return latestSalary;
	}

	public void setLatestSalary(String latestSalary) {
		this.latestSalary = latestSalary;
	}

	public String getHighestSalary() {
		return highestSalary;
	}

	public void setHighestSalary(String highestSalary) {
		this.highestSalary = highestSalary;
	}

	public String getWorkYear() {
		return workYear;
	}

	public void setWorkYear(String workYear) {
		this.workYear = workYear;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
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

	public void setPosStatus(String posStatus) {
		this.posStatus = posStatus;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getPublisherPhoto() {
		return publisherPhoto;
	}

	public void setPublisherPhoto(String publisherPhoto) {
		this.publisherPhoto = publisherPhoto;
	}

	public String getPublisherPost() {
		return publisherPost;
	}

	public void setPublisherPost(String publisherPost) {
		this.publisherPost = publisherPost;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDateDiffVal() {
		return dateDiffVal;
	}

	public void setDateDiffVal(String dateDiffVal) {
		this.dateDiffVal = dateDiffVal;
	}
}
