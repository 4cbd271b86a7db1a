/*
 * Keeps the signed-in personal user's profile in one shared, lazily built object whose public
 * fields screens read and write directly. The constructor runs clearUser, so every text field
 * starts as an empty string rather than null. clearUser puts everything back to that starting
 * state. The lists are final, so they are emptied in place, and any code holding one of them keeps
 * the same list.
 */
package school.com.cn.user.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录个人用户的简历数据（单例，字段直接读写）。
 */
public class UserConfig {

	private static UserConfig instance;

	public String headPic;
	public String weixin;
	public String name;
	public int sexId;
	public String sex;
	public String year_of_work;
	public String year_of_work_id;
	public String edu_background_id;
	public String edu_background;
	public String wish_position_id;
	public String wish_position;
	public String wish_position2_id;
	public String wish_position2;
	public String wish_position3_id;
	public String wish_position3;
	public String work_city_id;
	public String work_city;
	public String work_city2_id;
	public String work_city2;
	public String current_state;
	public String current_state_id;
	public String callingId;
	public String calling;
	// 1 表示简历已隐藏
	public int hideOrOpen;
	public String wish_salary;
	public String wish_salary_id;
	public String highLightDes;
	public String tag;

	public final List<EduExpEntity> eduExp = new ArrayList<EduExpEntity>();
	public final List<WorkExpEntity> workExp = new ArrayList<WorkExpEntity>();
	// 职位类别树：根、父类、子类
	public final List<PostEntity> rootList = new ArrayList<PostEntity>();
	public final List<PostEntity> fatherList = new ArrayList<PostEntity>();
	public final List<PostEntity> postList = new ArrayList<PostEntity>();

	private UserConfig() {
		clearUser();
	}

	/**
	 * Synchronized, so two threads making the first call cannot each build their own instance.
	 */
	public static synchronized UserConfig getInstance() {
		if (instance == null) {
			instance = new UserConfig();
		}
		return instance;
	}

	/**
	 * 退出登录时恢复初始状态。
	 */
	public void clearUser() {
		headPic = "";
		weixin = "";
		name = "";
		sexId = 0;
		sex = "";
		year_of_work = "";
		year_of_work_id = "";
		edu_background_id = "";
		edu_background = "";
		wish_position_id = "";
		wish_position = "";
		wish_position2_id = "";
		wish_position2 = "";
		wish_position3_id = "";
		wish_position3 = "";
		work_city_id = "";
		work_city = "";
		work_city2_id = "";
		work_city2 = "";
		current_state = "";
		current_state_id = "";
		callingId = "";
		calling = "";
		hideOrOpen = 0;
		wish_salary = "";
		wish_salary_id = "";
		highLightDes = "";
		tag = "";
		eduExp.clear();
		workExp.clear();
		rootList.clear();
		fatherList.clear();
		postList.clear();
	}
}
