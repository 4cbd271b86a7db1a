/*
 * Shows one list of job entries. In type 1 it returns the tapped entry to the caller. Both
 * branches fill posts, and the shared tail turns posts into the names array behind the list, so
 * row i always matches posts.get(i). Type 1 takes a ready list from the serialized entity extra.
 * Any other type builds the list by walking UserConfig from one root category down two levels.
 */
package school.com.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import school.com.cn.BaseActivity;
import school.com.cn.R;
import school.com.cn.user.entity.PostEntity;
import school.com.cn.user.entity.SearchPosEntity;
import school.com.cn.user.entity.UserConfig;

/**
 * 职位类别的下级职位。
 * type 1：列出 entity 的职位，选中后返回 text(sortName) 和 tag(sortId)；
 * 否则按 position 列出 UserConfig.rootList 中该类别下的职位。
 */
public class SearchResumeTwoActivity extends BaseActivity {

	private List<PostEntity> posts = new ArrayList<PostEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_resume_two_ui);
		findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.comm_top_bar_mid_text);
		ListView pos_list = (ListView) findViewById(R.id.pos_list);

		// A missing "type" extra reads as 0, so it takes the tree branch.
		if (getIntent().getIntExtra("type", 0) == 1) {
			SearchPosEntity entity = (SearchPosEntity) getIntent().getSerializableExtra("entity");
			title.setText(entity.getName());
			posts.addAll(entity.getList());
			pos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent data = new Intent();
					data.putExtra("text", posts.get(position).getSortName());
					data.putExtra("tag", posts.get(position).getSortId());
					setResult(RESULT_OK, data);
					finish();
				}
			});
		} else {
			// 根类别 -> 父类别(superCode 为根的 sortId) -> 职位(superCode 为父类别的 sortId)
			UserConfig user = UserConfig.getInstance();
			// A missing "position" extra reads as 0, which selects the first root. Any other value
			// must be a valid index into rootList.
			PostEntity root = user.rootList.get(getIntent().getIntExtra("position", 0));
			title.setText(root.getSortName());
			for (PostEntity father : user.fatherList) {
				// Example: root sortId "10" keeps each father whose superCode is "10", such as
				// sortId "1001", and then every post whose superCode is "1001". Posts come out
				// grouped by father in fatherList order.
				if (father.getSuperCode().equals(root.getSortId())) {
					for (PostEntity post : user.postList) {
						if (post.getSuperCode().equals(father.getSortId())) {
							posts.add(post);
						}
					}
				}
			}
		}

		String[] names = new String[posts.size()];
		for (int i = 0; i < posts.size(); i++) {
			names[i] = posts.get(i).getSortName();
		}
		pos_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
