/*
 * Shows a teacher's series-course list. The first page arrives as a sticky EventBus event, and
 * later pages are fetched over HTTP when the user pulls up the SpringView footer. Event, setData
 * and the load-more callback all fill the shared homeModels list that HomeThirdAdapter draws.
 * Whenever that list is empty, a second RecyclerView with a placeholder adapter is shown instead.
 * The page counter is raised before each load-more request and lowered again when the request
 * fails or returns an error status. A tapped row opens a detail screen, and its position is kept
 * so onResume can scroll back to it.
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
import com.obveria.wclassroom.adapter.HomeThirdAdapter;
import com.obveria.wclassroom.adapter.TeacherListNullAdapter;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.entry.HomeThirdListEntity;
import com.obveria.wclassroom.entry.MessageEvent;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.view.webview.CategoryDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class TeacherThirdFragment extends BaseFragment implements HomeThirdAdapter.OnItemClickListener, SpringView.OnFreshListener {

    /**
     * Single shared instance handed out by getInstance and reused afterwards, so its page counter
     * and list persist for every caller.
     */
    private static TeacherThirdFragment instance;
    @BindView(R.id.home_third_fragment_rv)
    RecyclerView homeThirdFragmentRv;
    @BindView(R.id.home_third_fragment_xrv)
    RecyclerView homeThirdFragmentXrv;
    @BindView(R.id.home_third_fragment_springview)
    SpringView homeThirdFragmentSpringview;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then
     * notified, so it must not be replaced after initData creates it.
     */
    private List<HomeThirdListEntity> homeModels;
    private HomeThirdAdapter adapter;

    /**
     * Number of the last requested page. It starts at 1 because the event delivers page 1;
     * onLoadmore raises it and the failure paths lower it.
     */
    public int page = 1;
    /**
     * Static, so it is shared by every instance. It is rewritten from the server's totalCount
     * after each non-empty load-more page and read by Event; the request itself always sends 15.
     */
    public static int perPageSize = 15;

    /**
     * Position of the last tapped row, where 0 means none, so a tap on the first row never causes
     * a scroll in onResume.
     */
    private int itemPosition = 0;

    /**
     * Double-checked locking: the outer check skips the lock after creation, and the inner check
     * stops two threads that both saw null from each creating an instance.
     */
    public static TeacherThirdFragment getInstance() {
        if (instance == null) {
            synchronized (TeacherThirdFragment.class) {
                if (instance == null) {
                    instance = new TeacherThirdFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_teacher_third;
    }

    @Override
    public void initView(View contentView) {
        //设置列表布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        homeThirdFragmentXrv.setLayoutManager(manager);

        // Each RecyclerView gets its own manager, because one LayoutManager cannot be attached to
        // two lists.
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(RecyclerView.VERTICAL);
        homeThirdFragmentRv.setLayoutManager(manager2);

    }

    @Override
    public void initData() {
        // Event subscribes as sticky, so a matching event posted before this registration is still
        // delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);//注册eventbus

        homeModels = new ArrayList<>();
        adapter = new HomeThirdAdapter(context, homeModels);
        homeThirdFragmentXrv.setAdapter(adapter);

        //关闭下拉刷新头部，设置加载更多底部
        homeThirdFragmentSpringview.setEnableHeader(false);
        // Only pull-up loading is offered: with the header off the empty onRefresh is not reached,
        // and the footer drives onLoadmore.
        homeThirdFragmentSpringview.setFooter(new DefaultFooter(context));
        //空数据
        TeacherListNullAdapter adapterNull = new TeacherListNullAdapter(context);
        // Placeholder list that setData shows in place of the data list when homeModels is empty.
        homeThirdFragmentRv.setAdapter(adapterNull);

        initLis();
    }

    private void initLis() {
        adapter.setOnItemClickListener(this);
        homeThirdFragmentSpringview.setListener(this);
    }


    // Called on the main thread when a sticky MessageEvent is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Other MessageEvents on the bus are ignored. The data is passed as page 1, so it replaces
        // the list rather than appending to it.
        if (event.getName().equals("首页系列课数据")) {
            // A reload asked with the page size of 15 is page 1 again, so the next pull asks for
            // page 2.
            if (perPageSize == 15) {
                page = 1;
            }
            setData(event.getMessage(), 1);
        }
    }


    /**
     * 设置系列课数据
     *
     * @param data     系列课列表 JSON
     * @param page     为 1 时先清空旧数据
     */
    public void setData(String data, int page) {
        // The parse may yield null; the checks below treat that like an empty page.
        List<HomeThirdListEntity> models = FastJsonUtils.getObjectsList(data, HomeThirdListEntity.class);
        // A page of 1 replaces the list, and any other value appends to it.
        if (page == 1) {//非加载更多
            homeModels.clear();
        }
        if (models == null || models.size() == 0) {
            adapter.notifyDataSetChanged();
        }
        // A null result adds nothing, leaving the list cleared for page 1 or unchanged for later
        // pages.
        if (models != null) {
            homeModels.addAll(models);
        }
        // Exactly one of the two lists is visible at a time, so the load-more footer is hidden
        // while there is nothing to show.
        if (homeModels.size() == 0) {
            homeThirdFragmentRv.setVisibility(View.VISIBLE);
            homeThirdFragmentSpringview.setVisibility(View.GONE);
            homeThirdFragmentXrv.setVisibility(View.GONE);
        } else {
            homeThirdFragmentRv.setVisibility(View.GONE);
            homeThirdFragmentSpringview.setVisibility(View.VISIBLE);
            homeThirdFragmentXrv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Left empty, since the header that would trigger it is disabled in initData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadmore() {
        // The counter is advanced first, so the request asks for the next page; after the event's
        // page 1, the first pull asks for page 2. The fetch runs 3000 ms later, on a Handler bound
        // to the calling thread's Looper.
        page++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getTeacherList();
            }
        }, 3000);
    }

    /**
     * 加载下一页系列课数据
     */
    private void getTeacherList() {
        // Request body: the current user's id, the page to fetch, a fixed 15 rows per page and a
        // shelf value of 0.
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", MyApp.UserPF.readUserId());
        map.put("currentPageNum", page);
        map.put("perPageSize", 15);
        map.put("shelf", 0);

        OkGo.<String>post("https://api.classroom-app.example/seriesClassroom/api/searchSeriesClassroomListForApp")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //获取到code
                        String code = FastJsonUtils.getStr(response.body(), "status");

                        String msg = FastJsonUtils.getStr(response.body(), "msg");

                        // A status of "1" means success; any other status shows the server's msg
                        // and rolls the page back.
                        if (code.equals("1")) {
                            //请求成功
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String seriesClassroomList = FastJsonUtils.getStr(data, "seriesClassroomList");
                            // An empty array means no more rows. Only the footer is closed, and
                            // page is not rolled back, so a further pull asks for the page after
                            // it.
                            if (seriesClassroomList.equals("[]")) {
                                homeThirdFragmentSpringview.onFinishFreshAndLoad();
                            } else {
                                //获取到数据
                                String page = FastJsonUtils.getStr(response.body(), "page");
                                // The page read just above is the response's paging object, held
                                // in a local that hides the page field within this block.
                                String totalCount = FastJsonUtils.getStr(page, "totalCount");//总条数
                                // Example: a totalCount of 8 gives 15, and a totalCount of 40
                                // gives 40. Event resets page only while the value is 15.
                                if (Integer.parseInt(totalCount) < 15) {//总条数 小于  每页条数
                                    perPageSize = 15;
                                } else {
                                    perPageSize = Integer.parseInt(totalCount);
                                }

                                List<HomeThirdListEntity> seriesClassroomModels = FastJsonUtils.getObjectsList(seriesClassroomList, HomeThirdListEntity.class);
                                // Rows are appended and never cleared, since this path only serves
                                // pages after the first.
                                homeModels.addAll(seriesClassroomModels);
                                homeThirdFragmentSpringview.onFinishFreshAndLoad();
                                adapter.notifyDataSetChanged();

                            }
                        } else {
                            //提示错误信息
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            // The page was not loaded, so the next pull asks for it again.
                            page--;
                            homeThirdFragmentSpringview.onFinishFreshAndLoad();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or parse failure undoes the advance made in onLoadmore, so a
                        // retry asks for the same page. Closing the footer lets it be pulled
                        // again.
                        page--;
                        homeThirdFragmentSpringview.onFinishFreshAndLoad();
                    }
                });
    }

    /**
     * 点击跳转 系列课详情
     *
     * @param view         被点击的条目
     * @param itemPosition 条目位置
     */
    @Override
    public void onItemClick(View view, int itemPosition) {
        Intent intent = new Intent();
        intent.setClass(context, CategoryDetailsActivity.class);
        // The row is read from homeModels at the clicked position. Its rand value and free flag
        // are the only extras the detail screen receives.
        intent.putExtra("rand", homeModels.get(itemPosition).getSeriesClassroomRand());
        intent.putExtra("isFree", homeModels.get(itemPosition).getIsFree());
        startActivity(intent);
        // The position is kept so that onResume, on returning from the detail screen, scrolls back
        // to the tapped row.
        this.itemPosition = itemPosition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes every sticky event on the default bus, not only this fragment's, so a later
        // subscriber does not receive the old first page.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list scrolls once, and the value is then reset so later resumes leave the list where
        // it is.
        if (itemPosition != 0) {
            homeThirdFragmentXrv.scrollToPosition(itemPosition);
            itemPosition = 0;
        }
    }
}
