/*
 * Builds a paged emoji picker that types into an EditText. initFacePage makes the emoji strings,
 * splits them into GridView pages with a delete key appended to each, serves the prebuilt pages
 * through a PagerAdapter and links the page indicator. Tapping a cell inserts its emoji at the
 * cursor or, for the delete key, removes the code point before it.
 */
package school.com.cn.common.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import school.com.cn.common.view.CirclePageIndicator;

/**
 * 表情面板：每页20个表情，最后一格为删除
 */
public class FacePageUtil {
	private static final int PAGE_SIZE = 20;
	private static final String DELETE = "⌫";

	private Context context;
	private ViewPager vp;
	private CirclePageIndicator indicator;
	private EditText target;

	// emojLayout 的显示与隐藏由调用者控制
	public FacePageUtil(Context context, RelativeLayout emojLayout, ViewPager vp, CirclePageIndicator indicator,
			EditText target) {
		this.context = context;
		this.vp = vp;
		this.indicator = indicator;
		this.target = target;
	}

	public void initFacePage() {
		// 表情 U+1F600 至 U+1F627
		List<String> faces = new ArrayList<String>();
		// 0x1F600 to 0x1F627 is 40 code points, and each needs a surrogate pair, so every emoji
		// string is two chars long.
		for (int cp = 0x1F600; cp <= 0x1F627; cp++) {
			faces.add(new String(Character.toChars(cp)));
		}
		final List<View> pages = new ArrayList<View>();
		// The 40 emoji give two pages of 20, each with the delete key appended, so each page has
		// 21 cells in 7 columns, or 3 rows.
		for (int i = 0; i < faces.size(); i += PAGE_SIZE) {
			List<String> page = new ArrayList<String>(faces.subList(i, Math.min(i + PAGE_SIZE, faces.size())));
			page.add(DELETE);
			pages.add(createPage(page));
		}
		vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are their own keys, since instantiateItem returns the very view it adds.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removed views stay in pages and are added again when the pager comes back to
				// them.
				container.removeView((View) object);
			}
		});
		indicator.setViewPager(vp);
	}

	private GridView createPage(final List<String> items) {
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused, so every property is set again on each call.
				TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(24);
				tv.setText(items.get(position));
				return tv;
			}
		});
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Editable text = target.getText();
				// getSelectionStart is -1 when the field has no cursor; clamping it makes the edit
				// happen at the start.
				int cursor = Math.max(target.getSelectionStart(), 0);
				if (DELETE.equals(items.get(position))) {
					// 删除光标前的一个字符（表情占两个char）
					if (cursor > 0) {
						// codePointBefore reads a whole surrogate pair, so len is 2 after an emoji
						// and 1 after a plain char, and the cut never splits a pair.
						int len = Character.charCount(Character.codePointBefore(text, cursor));
						text.delete(cursor - len, cursor);
					}
				} else {
					// The emoji is inserted at the selection start, and any selected text is left
					// in place.
					text.insert(cursor, items.get(position));
				}
			}
		});
		return grid;
	}
}
