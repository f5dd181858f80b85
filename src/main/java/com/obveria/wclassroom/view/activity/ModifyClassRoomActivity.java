package com.obveria.wclassroom.view.activity;

import com.lzy.okgo.OkGo;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Course management of a single classroom, given its "classroomId" extra. It edits the same thing
 * as ChangeChildClassActivity, and only loads the classroom by its id instead of its rand.
 */
public class ModifyClassRoomActivity extends ChangeChildClassActivity {

    @Override
    protected void getDetails() {
        PRogDialog.showProgressDialog(this, "正在加载...");
        Map<String, Object> map = new HashMap<>();
        map.put("classroomId", getIntent().getIntExtra("classroomId", 0));
        OkGo.<String>post(AppConst.URL + AppConst.COURSEDATA)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new DetailsCallback("commonClassroom"));
    }
}
