/*
 * Lets the user drill down the city dictionary and returns the chosen CityEntity as the "city"
 * extra. Top-level entries come from DatabaseService.getCityList. Each tap asks getInfoList2 for
 * children of the tapped id: while there are children it replaces cityList and redraws, and once
 * there are none it returns the tapped entry. Each query opens a DatabaseService and closes
 * school.db right after.
 */
package school.com.cn.common.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.common.db.DatabaseService;
import school.com.cn.user.entity.CityEntity;

/**
 * 选择城市，选中后以 "city" 返回 CityEntity
 */
public class SelectCityActivity extends BaseActivity {

	private ArrayList<CityEntity> cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_ui);
		((TextView) findViewById(R.id.comm_top_bar_mid_text)).setText("选择城市");
		findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult reports RESULT_CANCELED to the caller.
				finish();
			}
		});

		DatabaseService db = new DatabaseService(this);
		cityList = db.getCityList();
		db.closeDatabase("school.db");
		// 无数据时返回null
		if (cityList == null) {
			cityList = new ArrayList<CityEntity>();
		}
		final ListView city_list = (ListView) findViewById(R.id.city_list);
		showCities(city_list);
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 省份下有城市时列出城市，否则返回所选城市
				DatabaseService db = new DatabaseService(SelectCityActivity.this);
				ArrayList<CityEntity> subList = db.getInfoList2(cityList.get(position).getCityId());
				db.closeDatabase("school.db");
				if (subList != null) {
					// cityList must be swapped before redrawing, since later tap positions index
					// into the list on screen.
					cityList = subList;
					showCities(city_list);
					return;
				}
				Intent data = new Intent();
				data.putExtra("city", cityList.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void showCities(ListView city_list) {
		// Labels follow cityList order, so list position i maps to cityList.get(i); an empty list
		// shows no rows.
		String[] names = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			names[i] = cityList.get(i).getCityName();
		}
		city_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
