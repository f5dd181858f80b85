/*
 * Shows the latest classroom details string in a RecyclerView. A sticky EventBus MessageEvent with
 * the details name reaches Event, which passes its message to getDetails, and the adapter receives
 * a one-element list. The fragment is a shared singleton; when destroyed, it unregisters and then
 * clears all sticky events.
 */
package com.obveria.wclassroom.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.TeacherDetailsAdapter;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.entry.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherSecondFragment extends BaseFragment {

    private static TeacherSecondFragment instance;

    public static TeacherSecondFragment getInstance() {
        if (instance == null) {
            synchronized (TeacherSecondFragment.class) {
                if (instance == null) {
                    instance = new TeacherSecondFragment();
                }
            }
        }
        return instance;
    }

    RecyclerView teacherDetailsRv;
    private List<String> list;
    private TeacherDetailsAdapter adapter;

    @Override
    public void initView(View view) {
        // Registers in initView rather than initData. The sticky subscription receives any earlier
        // details event as part of this call.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherDetailsRv.setLayoutManager(manager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void initData() {
        list = new ArrayList<>();
        adapter = new TeacherDetailsAdapter(context);
        teacherDetailsRv.setAdapter(adapter);
    }

    /**
     * Replaces the contents with the single string data, so the adapter only sees the most recent
     * details. The same list object is passed on each call.
     */
    public void getDetails(String data) {
        if (list != null) {
            list.clear();
        }
        list.add(data);
        adapter.setData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void Event(MessageEvent event){
        if (event.getName().equals("首页详情数据")) {
            getDetails(event.getMessage());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_teacher_second;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears sticky events of every type on the default bus, including the list events that
        // TeacherFirstFragment reads.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
