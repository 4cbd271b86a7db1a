/*
 * Checks the two-step pick: tapping a province lists its cities in the same list, and tapping a
 * city finishes with RESULT_OK and the chosen CityEntity in the city extra.
 */
package school.com.cn.common.select;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.user.entity.CityEntity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectCityActivityTest extends AppTestCase {

	@Test
	public void provinceListsItsCitiesAndACityComesBack() {
		SelectCityActivity a = start(SelectCityActivity.class);
		ListView list = (ListView) a.findViewById(R.id.city_list);
		// Position 4 of the shipped list 北京,上海,天津,重庆,浙江 is 浙江, whose two cities are 杭州 and 宁波.
		list.performItemClick(null, 4, 4);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("杭州", list.getAdapter().getItem(0));
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("宁波", ((CityEntity) shadowOf(a).getResultIntent().getSerializableExtra("city")).getCityName());
	}
}
