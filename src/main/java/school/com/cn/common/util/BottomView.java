/*
 * Small dialog helper with three set-ups: a single-choice list that writes the chosen label and
 * its value into a TextView, a pair of month lists that write a "start-end" range, and a bare
 * themed dialog around any layout. The first two share init for the dialog and view. All three are
 * shown with show, whose position depends on setTop, and closed with dismiss.
 */
package school.com.cn.common.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import school.com.cn.R;

/**
 * 底部弹出的选择框（单选列表、起止时间、自定义布局）
 */
public class BottomView {
	// 性别
	public static String[] sex = { "男", "女" };
	/**
	 * Each *_value array pairs by index with the label array above it and has the same length; the
	 * value is what ends up in the target's tag.
	 */
	public static String[] sex_value = { "1", "2" };
	// 学历（与字典表 Dic_Degree 的 id 一致）
	public static String[] degree = { "大专", "本科", "硕士", "博士" };
	public static String[] degree_value = { "2", "3", "4", "5" };
	// 求职状态
	public static String[] statue = { "在校，正在找工作", "在校，暂不找工作", "已毕业，正在找工作", "已工作，考虑换工作" };
	public static String[] statue_value = { "1", "2", "3", "4" };
	// 公司规模
	public static String[] com_scale = { "15人以下", "15-50人", "50-150人", "150-500人", "500-2000人", "2000人以上" };
	public static String[] com_scale_value = { "1", "2", "3", "4", "5", "6" };

	/**
	 * dialog and view are set by every constructor; getView exposes view for custom layouts.
	 */
	private Dialog dialog;
	private View view;
	private boolean top = false;

	/**
	 * 单选列表，选中后把文字和值写入 target
	 */
	public BottomView(Activity activity, final String[] labels, final String[] values, String title,
			String currentLabel, final TextView target) {
		init(activity, R.layout.bottom_view_list);
		((TextView) view.findViewById(R.id.bottom_view_title)).setText(title);
		ListView list = (ListView) view.findViewById(R.id.bottom_view_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, labels));
		for (int i = 0; i < labels.length; i++) {
			// Only an exact label match is pre-checked; when nothing matches, no row is checked.
			if (labels[i].equals(currentLabel)) {
				list.setItemChecked(i, true);
				list.setSelection(i);
			}
		}
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				target.setText(labels[position]);
				// values must be at least as long as labels. Callers read the value back from the
				// tag: choosing "本科" from degree sets text "本科" and tag "3".
				target.setTag(values[position]);
				dismiss();
			}
		});
	}

	/**
	 * 起止时间（年.月），确定后写入 "开始-结束"
	 */
	public BottomView(final Activity activity, String start, String end, final TextView target) {
		init(activity, R.layout.bottom_view_range);
		final List<String> months = new ArrayList<String>();
		// Months run newest first, from December of the current year plus 4 down to January 1990,
		// 12 per year. Each is written as year, dot and two-digit month, so month 3 becomes ".03".
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 4;
		for (int y = lastYear; y >= 1990; y--) {
			for (int m = 12; m >= 1; m--) {
				months.add(y + "." + (m < 10 ? "0" + m : "" + m));
			}
		}
		// start and end are preselected only when they match an entry exactly in that year.month
		// form.
		final ListView startList = initMonthList(activity, R.id.bottom_view_start, months, start);
		final ListView endList = initMonthList(activity, R.id.bottom_view_end, months, end);
		view.findViewById(R.id.bottom_view_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int s = startList.getCheckedItemPosition();
				int e = endList.getCheckedItemPosition();
				// Both lists need a checked row; otherwise a toast asks for both and the dialog
				// stays open.
				if (s == ListView.INVALID_POSITION || e == ListView.INVALID_POSITION) {
					Toast.makeText(activity, "请选择开始和结束时间", Toast.LENGTH_SHORT).show();
					return;
				}
				// The start and end labels are joined by '-' in that order.
				target.setText(months.get(s) + "-" + months.get(e));
				dismiss();
			}
		});
	}

	/**
	 * 自定义布局的对话框
	 */
	public BottomView(Context context, int themeStyle, int layoutRes) {
		// Unlike init, this keeps the theme's title setting and leaves filling the layout to the
		// caller through getView.
		dialog = new Dialog(context, themeStyle);
		view = LayoutInflater.from(context).inflate(layoutRes, null);
		dialog.setContentView(view);
	}

	private void init(Context context, int layoutRes) {
		dialog = new Dialog(context);
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(context).inflate(layoutRes, null);
		dialog.setContentView(view);
	}

	private ListView initMonthList(Context context, int id, List<String> months, String current) {
		ListView list = (ListView) view.findViewById(id);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, months));
		int i = months.indexOf(current);
		if (i >= 0) {
			list.setItemChecked(i, true);
			list.setSelection(i);
		}
		return list;
	}

	public void show() {
		Window window = dialog.getWindow();
		// Position and width are applied at show time, so setTop only takes effect if called
		// before show; by default the dialog sits at the bottom edge.
		window.setGravity(top ? Gravity.TOP : Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public View getView() {
		return view;
	}

	public void setAnimation(int styleRes) {
		// Sets the animation directly on the dialog's window.
		dialog.getWindow().setWindowAnimations(styleRes);
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}
}
