/*
 * Shows the teacher's classroom list in a RecyclerView wrapped by a SpringView whose footer loads
 * further pages. The first page arrives as a sticky EventBus MessageEvent and replaces the list
 * through setData. Each footer pull increments page, waits three seconds, and then appends the
 * server's next page in getTeacherList. When the list is empty, a second RecyclerView with a
 * placeholder adapter is shown instead. Item clicks open ClassRoomDetailsActivity and record the
 * position so that onResume can scroll back to it.
 */
package com.obveria.wclassroom.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.HomeAdapter;
import com.obveria.wclassroom.adapter.TeacherListNullAdapter;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.entry.HomeListEntry;
import com.obveria.wclassroom.entry.MessageEvent;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class TeacherFirstFragment extends BaseFragment implements HomeAdapter.OnItemClickListener,SpringView.OnFreshListener {

    RecyclerView firstXrv;
    SpringView firstFragmentSpringview;
    /**
     * Placeholder list that setData shows, in place of the main list and its SpringView, when
     * homeModels is empty.
     */
    RecyclerView homeFragmentRv;
    private HomeAdapter adapter;
    /**
     * Last page requested. onLoadmore raises it before each request; the failure paths lower it
     * again, while an empty result keeps the raised value.
     */
    public int page = 1;
    /**
     * Static, so it is shared by every instance. It is set from the server's totalCount, with a
     * minimum of 15, and Event reads it to decide whether page is reset. The request itself always
     * sends 15.
     */
    public static int perPageSize = 15;
    /**
     * Position of the last opened item. 0 means nothing to restore, so a click on the first item
     * never triggers a scroll.
     */
    private int itemPosition = 0;
    /**
     * setData and getTeacherList change this list in place and then call notifyDataSetChanged on
     * the adapter it was given to.
     */
    private List<HomeListEntry> homeModels;

    private static TeacherFirstFragment instance;

    /**
     * Returns the one shared fragment, created on the first call. Because the static field keeps
     * it, page, the list and itemPosition carry over to every later caller.
     */
    public static TeacherFirstFragment getInstance() {
        if (instance == null) {
            synchronized (TeacherFirstFragment.class) {
                if (instance == null) {
                    instance = new TeacherFirstFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void initView(View view) {

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        firstXrv.setLayoutManager(manager);

        LinearLayoutManager manager_null = new LinearLayoutManager(context);
        manager_null.setOrientation(LinearLayoutManager.VERTICAL);
        homeFragmentRv.setLayoutManager(manager_null);
    }

    @Override
    public void initData() {
        // Registration enables Event. Because the subscription is sticky, a list event posted
        // earlier can be delivered as part of this call.
        EventBus.getDefault().register(this);
        homeModels = new ArrayList<>();
        adapter = new HomeAdapter(context, homeModels);
        firstXrv.setAdapter(adapter);
        firstFragmentSpringview.setEnableHeader(false);
        firstFragmentSpringview.setFooter(new DefaultFooter(context));

        TeacherListNullAdapter adapterNull = new TeacherListNullAdapter(context);
        homeFragmentRv.setAdapter(adapterNull);
        initLis();
    }

    private void initLis() {
        adapter.setOnItemClickListener(this);
        firstFragmentSpringview.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes every sticky event on the default bus, not just list events. A later
        // registration here or in TeacherSecondFragment therefore gets no earlier list or details
        // event.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_teacher_first;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (itemPosition != 0) {
            firstXrv.scrollToPosition(itemPosition);
            itemPosition = 0;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // Statuses 0, 1 and 2 open the details screen with the same extras and remember the
        // position; 3 only shows a toast; any other status does nothing. For example, an entry
        // with status 2 at position 7 opens the details screen, and onResume then scrolls back to
        // 7.
        switch (homeModels.get(position).getClassStatus()) {
            case 0:
                intent.setClass(context, ClassRoomDetailsActivity.class);
                intent.putExtra("classRoomRand", homeModels.get(position).getRand());
                intent.putExtra("classroomId", homeModels.get(position).getClassroomId());
                intent.putExtra("classRoomName", homeModels.get(position).getName());
                intent.putExtra("status", homeModels.get(position).getClassStatus());
                intent.putExtra("beginTime", homeModels.get(position).getBeginTime());
                intent.putExtra("shareImg", homeModels.get(position).getCoverImage());
                startActivity(intent);
                this.itemPosition = position;
                break;
            case 1:
                intent.setClass(context, ClassRoomDetailsActivity.class);
                intent.putExtra("classRoomRand", homeModels.get(position).getRand());
                intent.putExtra("classroomId", homeModels.get(position).getClassroomId());
                intent.putExtra("classRoomName", homeModels.get(position).getName());
                intent.putExtra("status", homeModels.get(position).getClassStatus());
                intent.putExtra("beginTime", homeModels.get(position).getBeginTime());
                intent.putExtra("shareImg", homeModels.get(position).getCoverImage());
                startActivity(intent);
                this.itemPosition = position;
                break;
            case 2:
                intent.setClass(context, ClassRoomDetailsActivity.class);
                intent.putExtra("classRoomRand", homeModels.get(position).getRand());
                intent.putExtra("classroomId", homeModels.get(position).getClassroomId());
                intent.putExtra("classRoomName", homeModels.get(position).getName());
                intent.putExtra("status", homeModels.get(position).getClassStatus());
                intent.putExtra("beginTime", homeModels.get(position).getBeginTime());
                intent.putExtra("shareImg", homeModels.get(position).getCoverImage());
                startActivity(intent);
                this.itemPosition = position;
                break;
            case 3:
                Toast.makeText(context, "该直播已经被官方禁播", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sticky, so the latest list event is also delivered when this fragment registers after it was
     * posted. It is always treated as page 1, replacing the list; when it was asked with the page
     * size of 15, the next load asks for page 2 again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        if (event.getName().equals("首页列表数据")) {
            if (perPageSize == 15) {
                page = 1;
            }
            setData(event.getMessage(), 1);
        }
    }
    /**
     * Parses message into HomeListEntry objects with FastJsonUtils. Page 1 clears the list first;
     * any other page appends. If parsing yields null or an empty list on page 1, the list ends
     * empty and the placeholder is shown.
     */
    public void setData(String message, int page) {
        List<HomeListEntry> homeListModels;
        homeListModels = FastJsonUtils.getObjectsList(message, HomeListEntry.class);
        if (page == 1) {
            homeModels.clear();
        }
        if (homeListModels == null || homeListModels.size() == 0) {
           adapter.notifyDataSetChanged();
        }
        if (homeListModels != null) {
            homeModels.addAll(homeListModels);
        }
        // Visibility follows the combined list, not this call's result: appending an empty page to
        // a non-empty list keeps the main list visible.
        if (homeModels.size() == 0) {
            homeFragmentRv.setVisibility(View.VISIBLE);
            firstFragmentSpringview.setVisibility(View.GONE);
            firstXrv.setVisibility(View.GONE);

        } else {
            homeFragmentRv.setVisibility(View.GONE);
            firstFragmentSpringview.setVisibility(View.VISIBLE);
            firstXrv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadmore() {
        // Raised before the delayed request so that getTeacherList sends the next page. After page
        // 1, the first load-more asks for page 2.
        page++;
        //等待3秒
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getTeacherList();
            }
        }, 3000);

    }

    //看播老师 服务器拿数据
    private void getTeacherList() {

        // Only page varies between calls. teacherId and the header token come from the stored
        // user, and perPageSize is sent as a fixed 15 whatever the static field holds.
        Map<String, Object> params = new HashMap<>();
        params.put("teacherId", MyApp.UserPF.readUserId());
        params.put("currentPageNum", page);
        params.put("perPageSize", 15);
        params.put("shelf", 0);
        OkGo.<String>post("https://api.classroom-service.example/api/viewTeacherCenter").tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String teacherCenterVos = FastJsonUtils.getStr(data, "teacherCenterVos");
                            // An empty array means there are no further entries: the list and page
                            // are left as they are, and only the footer's loading state ends.
                            if (teacherCenterVos.equals("[]")) {
                                firstFragmentSpringview.onFinishFreshAndLoad();
                            } else {
                                // This local page holds the response's page object as a string and
                                // hides the page field inside this block.
                                String page = FastJsonUtils.getStr(response.body(), "page");
                                String totalCount = FastJsonUtils.getStr(page, "totalCount");
                                // totalCount must parse as an int. Below 15 the static size stays
                                // 15; otherwise it takes the count. For example, 40 sets
                                // perPageSize to 40, after which Event no longer resets page to 1.
                                if (Integer.parseInt(totalCount) < 15) {
                                    perPageSize = 15;
                                } else {
                                    perPageSize = Integer.parseInt(totalCount);
                                }
                                List<HomeListEntry> homeListModels;
                                homeListModels = FastJsonUtils.getObjectsList(teacherCenterVos, HomeListEntry.class);
                                homeModels.addAll(homeListModels);
                                firstFragmentSpringview.onFinishFreshAndLoad();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            // The page was not loaded, so the next load asks for it again.
                            page--;
                            firstFragmentSpringview.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request undoes the increment made in onLoadmore, so the next
                        // pull asks for the same page again.
                        page--;
                        firstFragmentSpringview.onFinishFreshAndLoad();
                    }
                });
    }
}
