package school.com.cn.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import school.com.cn.R;

/**
 * 积分兑换商品的预览大图，点击关闭
 */
public class ImagePopupUtil {
	private static final int[] IMAGES = { R.drawable.points_preview_0, R.drawable.points_preview_1,
			R.drawable.points_preview_2 };

	private Activity activity;
	private PopupWindow popupWindow;

	public ImagePopupUtil(Activity activity, int index) {
		this.activity = activity;
		ImageView image = new ImageView(activity);
		image.setImageResource(IMAGES[index]);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setBackgroundColor(0x99000000);
		popupWindow = new PopupWindow(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}

	public void show() {
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
