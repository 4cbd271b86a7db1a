/*
 * Company photo record holding three image URLs and an isupload string. All four are settable
 * only; there are no getters.
 */
package school.com.cn.user.entity;

/**
 * 公司风采照片。
 */
public class ImageDetail {

	private String imgUrl;
	private String imgUrlMin;
	private String imgUrlMax;
	private String isupload;

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgUrlMin(String imgUrlMin) {
		this.imgUrlMin = imgUrlMin;
	}

	public void setImgUrlMax(String imgUrlMax) {
		this.imgUrlMax = imgUrlMax;
	}

	public void setIsupload(String isupload) {
		this.isupload = isupload;
	}
}
