/*
 * Process-wide holder for the logged-in company user's profile, counters, published posts and
 * photo list, reached through getInstance. The constructor runs clear, so every string starts as
 * "" and every count as 0, never null. clear is also what resets the instance on logout. Only
 * getInstance is synchronized; the accessors are not.
 */
package school.com.cn.user.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录公司用户的数据（单例）。
 */
public class CompanyConfig {

	/**
	 * Created lazily on the first getInstance call and never set back to null here.
	 */
	private static CompanyConfig instance;

	private String com_simple_name;
	private String user_name;
	private String hold_post;
	private String pcMemId;
	private int totalPosCount;
	private int easemobUserCount;
	private int favouriteResumeCout;
	/**
	 * The setters store whatever count they are given; nothing here keeps pos_size or
	 * totalPosCount in step with postList's size.
	 */
	private int pos_size;
	// setPostList 写入、getPublishPostList 读出的是同一个列表
	private List<PostEntity> postList;
	/**
	 * Final and cleared in place, so a reference taken from getmImageDetailList stays the live
	 * list and sees it emptied by clear.
	 */
	private final List<ImageDetail> mImageDetailList = new ArrayList<ImageDetail>();

	// 以下由公司信息接口写入，供编辑页使用
	private String com_address;
	private String com_full_name;
	private String com_size_id;
	private String com_size;
	private String com_web;
	private String tag;
	private String callings_id;
	private String callings;
	private String com_shortIntro;
	private String head_img;
	private String wechat;

	private CompanyConfig() {
		clear();
	}

	/**
	 * synchronized keeps two threads from both seeing null and each building an instance.
	 */
	public static synchronized CompanyConfig getInstance() {
		if (instance == null) {
			instance = new CompanyConfig();
		}
		return instance;
	}

	/**
	 * 退出登录时恢复初始状态。
	 */
	public void clear() {
		com_simple_name = "";
		user_name = "";
		hold_post = "";
		pcMemId = "";
		totalPosCount = 0;
		easemobUserCount = 0;
		favouriteResumeCout = 0;
		pos_size = 0;
		// postList is replaced, not cleared, so a list obtained earlier from getPublishPostList
		// keeps its old posts after clear.
		postList = new ArrayList<PostEntity>();
		mImageDetailList.clear();
		com_address = "";
		com_full_name = "";
		com_size_id = "";
		com_size = "";
		com_web = "";
		tag = "";
		callings_id = "";
		callings = "";
		com_shortIntro = "";
		head_img = "";
		wechat = "";
	}

	public String getCom_simple_name() {
		return com_simple_name;
	}

	public void setCom_simple_name(String com_simple_name) {
		this.com_simple_name = com_simple_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHold_post() {
		return hold_post;
	}

	public void setHold_post(String hold_post) {
		this.hold_post = hold_post;
	}

	public String getPcMemId() {
		return pcMemId;
	}

	public void setPcMemId(String pcMemId) {
		this.pcMemId = pcMemId;
	}

	public int getTotalPosCount() {
		return totalPosCount;
	}

	public void setTotalPosCount(int totalPosCount) {
		this.totalPosCount = totalPosCount;
	}

	public int getEasemobUserCount() {
		return easemobUserCount;
	}

	public void setEasemobUserCount(int easemobUserCount) {
		this.easemobUserCount = easemobUserCount;
	}

	public int getFavouriteResumeCout() {
		return favouriteResumeCout;
	}

	public void setFavouriteResumeCout(int favouriteResumeCout) {
		this.favouriteResumeCout = favouriteResumeCout;
	}

	public int getPos_size() {
		return pos_size;
	}

	public void setPos_size(int pos_size) {
		this.pos_size = pos_size;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes show through
	 * getPublishPostList.
	 */
	public void setPostList(List<PostEntity> postList) {
		this.postList = postList;
	}

	public List<PostEntity> getPublishPostList() {
		return postList;
	}

	public List<ImageDetail> getmImageDetailList() {
		return mImageDetailList;
	}

	/**
	 * The company-detail fields from here on have setters only.
	 */
	public void setCom_address(String com_address) {
		this.com_address = com_address;
	}

	public void setCom_full_name(String com_full_name) {
		this.com_full_name = com_full_name;
	}

	public void setCom_size_id(String com_size_id) {
		this.com_size_id = com_size_id;
	}

	public void setCom_size(String com_size) {
		this.com_size = com_size;
	}

	public void setCom_web(String com_web) {
		this.com_web = com_web;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCallings_id(String callings_id) {
		this.callings_id = callings_id;
	}

	public void setCallings(String callings) {
		this.callings = callings;
	}

	public void setCom_shortIntro(String com_shortIntro) {
		this.com_shortIntro = com_shortIntro;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
}
