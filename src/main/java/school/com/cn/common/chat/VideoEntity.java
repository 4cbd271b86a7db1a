/*
 * Plain holder of a video's ID, title, file path, duration and size as public fields.
 */
package school.com.cn.common.chat;

public class VideoEntity {

	public int ID;
	public String title;
	public String filePath;
	public int duration;
	public int size;

}
