package school.com.cn.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	/**
	 * 按目标宽高取样解码缩略图
	 */
	public static Bitmap loadImgThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = Math.min(options.outWidth / width, options.outHeight / height);
		options.inSampleSize = Math.max(sample, 1);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 图片压缩后转为Base64字符串
	 */
	public static String BitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
		return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
	}
}
