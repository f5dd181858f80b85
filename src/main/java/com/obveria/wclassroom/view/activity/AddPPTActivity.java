/*
 * Screen for one classroom's PPT pictures: the list is fetched by rand when the screen opens, and
 * every successful upload or delete fetches the whole list again. Adding goes through a permission
 * check, then the picker, then onActivityResult, then one multipart upload. Deleting starts from a
 * tap on a grid item. The upload and the delete both show the shared progress dialog and finish in
 * RefreshCallback, which closes the dialog and lists again. rand and pptList are shared by all
 * these steps.
 */
package com.obveria.wclassroom.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.AddPPTAdapter;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.AddPPTEntity;
import com.obveria.wclassroom.model.TeacherChatModel;
import com.obveria.wclassroom.model.ValueCallBack;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.widget.TittleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the PPT pictures of the classroom whose rand arrives as the "rand" extra: lists them,
 * adds pictures from the picker and deletes one by its delete icon.
 */
public class AddPPTActivity extends BaseActivity {
    TittleBar addPptTitlebar;
    RecyclerView addPptRv;
    TextView addPptTv;

    /**
     * onActivityResult matches the picker's result by this code.
     */
    private static final int REQUEST_CODE_CHOOSE = 24;
    /**
     * The picker opens only when both of these are granted; onViewClicked checks index 0 and index
     * 1 separately.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read once in initView, then sent with every list, upload and delete request.
     */
    private String rand;
    /**
     * Replaced on each successful listing and handed to the adapter, so a tapped position indexes
     * the same list the grid shows.
     */
    private List<AddPPTEntity> pptList;
    private AddPPTAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_ppt;
    }

    @Override
    protected void initView() {
        super.initView();
        rand = getIntent().getStringExtra("rand");
        addPptTitlebar.setTittleContent("PPT管理");
        adapter = new AddPPTAdapter(this);
        // With delete icons shown, a tap on an item is treated as a delete request.
        adapter.changetShowDelImage(true);
        adapter.setOnItemClickListener(new AddPPTAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos is the tapped grid position; the coursewareTableId at that position in
                // pptList is what the server deletes.
                delPic(pptList.get(pos).getCoursewareTableId());
            }
        });
        // Three pictures per row.
        addPptRv.setLayoutManager(new GridLayoutManager(this, 3));
        addPptRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // rand was set in initView, so the first listing already has it.
        getPPT();
    }

    /**
     * If both permissions are granted the picker opens at once; otherwise the system is asked,
     * with request code 321, which onRequestPermissionsResult waits for.
     */
    public void onViewClicked() {
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            choosePic();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 321);
        }
    }

    private void choosePic() {
        // Up to six images, with camera capture allowed; the chosen paths come back through
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .countable(false)
                .maxSelectable(6)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array does nothing. One denial shows a toast and stops, and the
        // picker opens only when every result is granted.
        if (requestCode == 321 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            choosePic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The local paths of all chosen pictures go into one upload.
            upLoadPic(Matisse.obtainPathResult(data));
        }
    }

    /**
     * Lists the classroom's PPT pictures.
     */
    private void getPPT() {
        new TeacherChatModel().getPPT(rand, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // Status "1" means success; for any other status the server's msg is shown and the
                // grid is left as it is.
                if (FastJsonUtils.getStr(t, "status").equals("1")) {
                    pptList = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(t, "data"), AddPPTEntity.class);
                    adapter.setData(pptList);
                } else {
                    Toast.makeText(AddPPTActivity.this, FastJsonUtils.getStr(t, "msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(AddPPTActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the chosen pictures in one request, each as a "file" part, and lists again.
     */
    private void upLoadPic(List<String> paths) {
        PRogDialog.showProgressDialog(this, "正在上传...");
        // rand goes in the query string and the token in the header. The request is multipart so
        // that the files can be attached as parts.
        PostRequest<String> request = OkGo.<String>post(AppConst.URL + AppConst.MULTIPLESUPLOADPIC + "?rand=" + rand)
                .tag(this)
                .isMultipart(true)
                .headers("youzhi-token", MyApp.UserPF.readHeader());
        for (String path : paths) {
            // Every path uses the same key, so three chosen pictures become three "file" parts in
            // the one request.
            request.params("file", new File(path));
        }
        // On success the grid is reloaded from the server, not updated locally.
        request.execute(new RefreshCallback());
    }

    private void delPic(int coursewareTableId) {
        // Replaces any dialog still showing; RefreshCallback closes it.
        PRogDialog.showProgressDialog(this, "请稍候...");
        Map<String, Object> map = new HashMap<>();
        // Sent as a JSON body together with rand, so the server can match the picture to this
        // classroom.
        map.put("coursewareTableId", coursewareTableId);
        map.put("rand", rand);
        OkGo.<String>post(AppConst.URL + AppConst.DELPIC)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new RefreshCallback());
    }

    /**
     * Lists the pictures again after a change, or shows the server's msg.
     */
    private class RefreshCallback extends StringCallback {
        @Override
        public void onSuccess(Response<String> response) {
            // Closed before the status is read, so the dialog goes away whether the change
            // succeeded or not.
            PRogDialog.ProgressDialogDismiss();
            if (FastJsonUtils.getStr(response.body(), "status").equals("1")) {
                // A fresh listing brings back the server's current list, including any ids it
                // assigned to new pictures.
                getPPT();
            } else {
                Toast.makeText(AddPPTActivity.this, FastJsonUtils.getStr(response.body(), "msg"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
