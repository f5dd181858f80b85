/*
 * Runs a paged classroom search as the user types and shows the results in a pull-to-refresh list.
 * Each text change that leaves a non-empty query resets ispage to 1 and calls searchData.
 * Pull-down refresh and load more reuse the stored searchName one second later, with ispage set
 * back to 1 or incremented. searchData posts the query and page to the server. On a success status
 * it replaces the shared searchModels list for page 1 or appends to it for later pages, then
 * notifies the adapter; failures go through loadFailed to stop the spinners. Tapping a row opens
 * the classroom details for statuses 0 to 2.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.SearchAdapter;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.entry.SearchModel;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements SearchAdapter.OnItemClickListener {
    EditText searchEt;
    XRecyclerView searchXrv;
    private CharSequence temp;//监听前的文本
    /**
     * Page number for the next request: new queries and refresh set it to 1, load more raises it,
     * and loadFailed lowers it again after a later page fails.
     */
    private int ispage = 1;
    /**
     * Last query sent; refresh and load more search with this value, not with whatever the box
     * holds at that moment.
     */
    private String searchName = "";
    /**
     * The list the adapter displays. searchData changes it in place, so it must stay the same
     * instance that was handed to the adapter.
     */
    private List<SearchModel> searchModels;
    private SearchAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        searchXrv.setLayoutManager(manager);
        searchXrv.setRefreshProgressStyle(22);
        searchXrv.setLoadingMoreProgressStyle(7);
        Utils.inputEt(this, searchEt, 15);
    }

    @Override
    protected void initData() {
        super.initData();
        searchModels = new ArrayList<>();
        adapter = new SearchAdapter(this, searchModels);
        searchXrv.setAdapter(adapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // temp holds the sequence passed to beforeTextChanged. When it has characters and
                // the box is not empty, a new search starts at page 1. When it is empty, the list
                // is hidden and no request is made.
                if (temp.length() != 0) {
                    if (!searchEt.getText().toString().equals("")) {
                        ispage = 1;
                        searchName = searchEt.getText().toString();
                        searchData(searchName, ispage);
                        searchXrv.setVisibility(View.VISIBLE);
                    }
                } else {
                    searchXrv.setVisibility(View.GONE);
                }
            }
        });
        //设置刷新监听
        searchXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ispage = 1;
                // The Handler posts to the thread it is created on, which is the UI thread for
                // this callback, so searchData runs there one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchData(searchName, ispage);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; if that page fails, loadFailed steps it back, so
                // 2 becomes 3 and then 2 again.
                ispage++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchData(searchName, ispage);
                    }
                }, 1000);
            }
        });
        adapter.setOnItemClickListener(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_quxiao_iv:
                // Emptying the text also fires the watcher, which starts no search for an empty
                // box.
                searchEt.setText("");
                searchXrv.setVisibility(View.GONE);
                break;
            case R.id.search_back_tv:
                finish();
                break;
        }
    }

    /**
     * page is final so that the callback handles the page it asked for, even if ispage changes
     * before the reply. The JSON body carries searchName, currentPageNum and shelf, and the stored
     * token goes in the youzhi-token header.
     */
    private void searchData(String name, final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("searchName", name);//名称
        map.put("currentPageNum", page);//页数
        map.put("shelf", 0);
        OkGo.<String>post("https://api.service.example/api/searchClassroomListByTeacherId")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a status of "1" counts as success; any other status shows the
                        // server's msg and ends the spinners through loadFailed.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String list = FastJsonUtils.getStr(data, "list");
                            List<SearchModel> searchModel = FastJsonUtils.getObjectsList(list, SearchModel.class);
                            // Page 1 is a new query or a refresh, so the old rows are dropped
                            // before the new ones are added and the refresh spinner stops. An
                            // empty first page also shows a no-results toast.
                            if (page == 1) {
                                //如果搜索为空则提醒
                                if (searchModel.size() == 0) {
                                    Toast.makeText(SearchActivity.this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                                }
                                //每次刷新时清空原数据
                                searchModels.clear();
                                searchXrv.refreshComplete();
                            }
                            //防止错误
                            if (searchModel == null || searchModel.size() == 0) {
                                //没有更多数据后提示
                                searchXrv.setNoMore(true);
                                // An empty page marks the list as having no more data, so the
                                // load-more footer stops offering further pages.
                                searchXrv.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }
                            //新数据加载到原数据中
                            searchModels.addAll(searchModel);
                            // Rows are appended and then the load-more footer stops. For page 1
                            // this follows the clear above, so the list shows only this query's
                            // results.
                            searchXrv.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
                            loadFailed(page);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and HTTP errors end the same way as a reply with a failed
                        // status.
                        loadFailed(page);
                    }
                });
    }

    /**
     * Ends the spinner of a page that did not load; a later page is asked for again on the next
     * load more.
     */
    private void loadFailed(int page) {
        if (page == 1) {
            searchXrv.refreshComplete();
        } else {
            // Only later pages roll back: if page 3 fails, ispage goes from 3 to 2, so the next
            // load more asks for 3 again. A failed page 1 only ends the refresh spinner.
            ispage--;
        }
        searchXrv.loadMoreComplete();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The row's status string picks the action. "0", "1" and "2" open ClassRoomDetailsActivity
        // with the same extras, and the status is sent as the int 0, 1 or 2. "3" only shows a
        // notice that the broadcast is banned, and any other value does nothing.
        switch (searchModels.get(position).getStatus()) {
            case "0":
                intent.setClass(SearchActivity.this, ClassRoomDetailsActivity.class);
                intent.putExtra("classRoomRand", searchModels.get(position).getRand());
                intent.putExtra("classroomId", searchModels.get(position).getClassroomId());
                intent.putExtra("classRoomName", searchModels.get(position).getName());
                intent.putExtra("status", Integer.parseInt(searchModels.get(position).getStatus()));
                intent.putExtra("beginTime", searchModels.get(position).getBeginTime());
                intent.putExtra("shareImg", searchModels.get(position).getCoverImage());
                startActivity(intent);
                break;
            case "1":
                intent.setClass(SearchActivity.this, ClassRoomDetailsActivity.class);
                intent.putExtra("classRoomRand", searchModels.get(position).getRand());
                intent.putExtra("classroomId", searchModels.get(position).getClassroomId());
                intent.putExtra("classRoomName", searchModels.get(position).getName());
                intent.putExtra("status", Integer.parseInt(searchModels.get(position).getStatus()));
                intent.putExtra("beginTime", searchModels.get(position).getBeginTime());
                intent.putExtra("shareImg", searchModels.get(position).getCoverImage());
                startActivity(intent);
                break;
            case "2":
                intent.setClass(SearchActivity.this, ClassRoomDetailsActivity.class);
                intent.putExtra("classRoomRand", searchModels.get(position).getRand());
                intent.putExtra("classroomId", searchModels.get(position).getClassroomId());
                intent.putExtra("classRoomName", searchModels.get(position).getName());
                intent.putExtra("status", Integer.parseInt(searchModels.get(position).getStatus()));
                intent.putExtra("beginTime", searchModels.get(position).getBeginTime());
                intent.putExtra("shareImg", searchModels.get(position).getCoverImage());
                startActivity(intent);
                break;
            case "3":
                Toast.makeText(SearchActivity.this, "该直播已经被官方禁播", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
