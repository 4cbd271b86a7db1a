/*
 * Lets the user type one tag and returns it to the calling activity. It reuses the resume-name
 * layout with its save view hidden and shows a live character count. The top-right confirm button
 * validates the text and finishes with RESULT_OK, with the tag stored under the key addTagString.
 * The top-left button finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package school.com.cn.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import school.com.cn.BaseActivity;
import school.com.cn.R;

/**
 * @ClassName AddTagActivity
 *           添加标签
 */
public class AddTagActivity extends BaseActivity implements View.OnClickListener {

    /** 顶部栏相关组件 */
    private Button comm_top_bar_left_btn;
    private Button comm_top_bar_right_btn;
    private TextView comm_top_bar_mid_text;

    private EditText resume_name;
    private TextView text_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_resume_name_ui);
        initView();
    }

    private void initView() {
        comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);

        comm_top_bar_right_btn = (Button) findViewById(R.id.comm_top_bar_right_btn);

        comm_top_bar_right_btn.setVisibility(View.VISIBLE);
        comm_top_bar_right_btn.setText("确定");

        comm_top_bar_mid_text = (TextView) findViewById(R.id.comm_top_bar_mid_text);

        comm_top_bar_mid_text.setText("添加标签");

        text_num = (TextView) findViewById(R.id.text_num);
        resume_name = (EditText) findViewById(R.id.resume_name);
        findViewById(R.id.save).setVisibility(View.GONE);

        resume_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Counts the whole field rather than the changed range, so the count stays correct
                // after pastes and deletions, and an emptied field shows 0.
                text_num.setText(resume_name.getText().toString().length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        comm_top_bar_left_btn.setOnClickListener(this);
        comm_top_bar_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.comm_top_bar_left_btn:
            finish();
            break;
        case R.id.comm_top_bar_right_btn:
            String addTagString = resume_name.getText().toString();
            // The rejected inputs are exactly "+", empty text, any text containing a space or
            // comma, and the literal word null. For example, "java dev" and "a,b" are refused with
            // a toast and the screen stays open, while "java" is returned. Leading and trailing
            // spaces are not trimmed, so " java" is refused too.
            if ("+".equals(addTagString) || "".equals(addTagString) || addTagString.contains(" ") ||
                    addTagString.contains(",") || "null".equals(addTagString)) {
                Toast.makeText(this, "不符合规范的标签", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("addTagString", addTagString);
            intent.putExtras(bundle);
            // 设置结果，并进行传送
            this.setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }
}
