package school.com.cn.common.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 图片加载（支持 http:// 与 file://）
 */
public class ImgLoader {
	private static ImgLoader instance;

	public static ImgLoader getInstance() {
		if (instance == null) {
			instance = new ImgLoader();
		}
		return instance;
	}

	public void displayImg(String uri, ImageView imageView, int defaultRes) {
		Picasso.with(imageView.getContext()).load(uri).placeholder(defaultRes)
				.error(defaultRes).into(imageView);
	}
}
