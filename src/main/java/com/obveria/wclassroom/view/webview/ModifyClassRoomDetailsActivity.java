package com.obveria.wclassroom.view.webview;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.base.BaseActivity;

/**
 * Edits a classroom's description. It opens with the text of the "classroomDetails" extra, and
 * saving returns the edited text under the same key with result code 10002.
 */
public class ModifyClassRoomDetailsActivity extends BaseActivity {
    private EditText detailsEt;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_class_room_details;
    }

    @Override
    protected void initView() {
        super.initView();
        detailsEt = findViewById(R.id.modify_details_et);
        detailsEt.setText(getIntent().getStringExtra("classroomDetails"));
        findViewById(R.id.modify_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("classroomDetails", detailsEt.getText().toString().trim());
                setResult(10002, intent);
                finish();
            }
        });
    }
}
