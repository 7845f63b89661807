/*
 * Lists a user's entries of one of five integer types, read from the fragment arguments together
 * with the user id. LoadData asks CollectionVM for the current page, and whichever of the five
 * LiveData sources answers passes the list to afetrLoadData. afetrLoadData appends it to datas and
 * rebuilds the shown list through getDataForUi. For every type but 3, getDataForUi uses reflection
 * on the entries' class to put a date header or a spacer entry before each entry; type 3 is shown
 * in a two-column staggered grid. Pull-to-refresh resets page and datas, and load-more advances
 * page and appends.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.widget.StaggeredDividerItemDecoration;
import com.galvarel.app.user.R;
import com.galvarel.app.user.entity.CollectionNewsList;
import com.galvarel.app.user.ui.account.activity.vm.CollectionVM;
import com.galvarel.app.user.ui.account.adapter.CollectionAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class UserCollectionFrament extends BaseRefreshFragment {
    CollectionAdapter adapter;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    PlaceholderView placeholderView;
    long userId;
    /**
     * Raw entries of every loaded page in load order, without header or spacer entries; the shown
     * list is rebuilt from all of it each time, so date grouping stays right across page
     * boundaries.
     */
    List<MultiItemEntity> datas = new LinkedList<>();
    CollectionVM vm;
    /**
     * Page number sent with each query, starting at 1; refresh sets it back to 1.
     */
    int page = 1;
    /**
     * Picks the query in LoadData and the layout in initView; a value outside 1 to 5 sends no
     * query.
     */
    int type = 0;

    /**
     * initView reads both keys from the arguments without a null check, so the fragment needs
     * arguments built like this.
     */
    public static Fragment newInstance(int type, long userId) {
        UserCollectionFrament fragment = new UserCollectionFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        vm = new CollectionVM(getActivity().getApplication(), this, getActivity().getSupportFragmentManager());
        vm.setOwner(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_colloction;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        userId = bundle.getLong("userId");
        smartRefreshLayout = findView(R.id.sm_colloction_news);
        initRefreshView();
        enableLoadMore(true);
        placeholderView = findView(R.id.placeholder);
        adapter = new CollectionAdapter(datas, getActivity());
        recyclerView = findView(R.id.rc_colloction_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Type 3 replaces the linear manager set just above with a two-column staggered grid, plus
        // a spacing decoration the size of the dp_10 dimension.
        if (type == 3) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getContext(),
                    (int) getResources().getDimension(R.dimen.dp_10)));
        }
        recyclerView.setAdapter(adapter);
        // Runs when the adapter cancels an entry: vm.removeConcerns is asked to drop it, then the
        // matching entry is removed from datas and the list is shown again.
        adapter.cancelListenter = (id, type1) -> {
            vm.removeConcerns(id, type1);
            // 本地移除数据
            if (datas.size() > 0) {
                try {
                    // The getId method is taken from the first entry's class and used for every
                    // entry; an entry without it, or a non-String id, throws, and the empty catch
                    // skips the local removal but still redraws.
                    Method method = datas.get(0).getClass().getMethod("getId");
                    for (MultiItemEntity data : datas) {
                        String id1 = (String) method.invoke(data);
                        if (id1 != null && id1.equals(id)) {
                            // Only the first matching entry is removed, and the break stops the
                            // loop at once, so iteration never goes on over the changed list.
                            datas.remove(data);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                // The redraw keeps the page size and page number of the last load.
                adapter.pageSize = vm.pagesize;
                adapter.pageNum = page;
                adapter.setNewData(getDataForUi(datas));
            }
            // The listener hands back null as its result.
            return null;
        };
        // Clears the list area with an empty message while the first page is requested.
        showPageEmpty("");
        page = 1;
        datas = new LinkedList<>();
        LoadData();
    }

    /**
     * Closes both refresh and load-more indicators whatever the reply, then appends the reply and
     * redraws.
     */
    void afetrLoadData(List<MultiItemEntity> result) {
        smartRefreshLayout.finishRefresh_2();
        smartRefreshLayout.finishLoadMore_2();
        if (result.size() != 0 || datas.size() != 0)
            datas.addAll(result);
        List<MultiItemEntity> list = getDataForUi(datas);
        // An empty shown list can also come from a reply made only of entries that getDataForUi
        // skips for an empty title.
        if (list.size() == 0) {
            showPageEmpty("暂无数据");
            return;
        }
        hidePage();
        // Page size and page number are handed to the adapter before setNewData, so the adapter
        // has them when it draws the new list.
        adapter.pageSize = vm.pagesize;
        adapter.pageNum = page;
        adapter.setNewData(list);
    }

    @Override
    protected void bindEvent() {
        // All five sources feed the same handler. A failed result (it keeps the last page's data),
        // null data or a null list is handled as an empty page, so the indicators still finish.
        vm.news.observe(this, result -> {
            if (result.isSuccessed() && result.getData() != null && result.getData().getList() != null)
                afetrLoadData(new LinkedList<>(result.getData().getList()));
            else
                afetrLoadData(new LinkedList<>());
        });
        vm.post.observe(this, result -> {
            if (result.isSuccessed() && result.getData() != null && result.getData().getList() != null)
                afetrLoadData(new LinkedList<>(result.getData().getList()));
            else
                afetrLoadData(new LinkedList<>());
        });
        vm.microVideo.observe(this, result -> {
            if (result.isSuccessed() && result.getData() != null && result.getData().getList() != null)
                afetrLoadData(new LinkedList<>(result.getData().getList()));
            else
                afetrLoadData(new LinkedList<>());
        });
        vm.recordNews.observe(this, result -> {
            if (result.isSuccessed() && result.getData() != null && result.getData().getList() != null)
                afetrLoadData(new LinkedList<>(result.getData().getList()));
            else
                afetrLoadData(new LinkedList<>());
        });
        vm.recordPost.observe(this, result -> {
            if (result.isSuccessed() && result.getData() != null && result.getData().getList() != null)
                afetrLoadData(new LinkedList<>(result.getData().getList()));
            else
                afetrLoadData(new LinkedList<>());
        });
    }

    @Override
    protected void initData() {
    }

    void LoadData() {
        // The branches are separate checks on type, and at most one matches; each passes the
        // current page and userId.
        if (type == 1)
            vm.queryNews(page, userId);
        if (type == 2)
            vm.querySpace(page, userId);
        if (type == 3)
            vm.queryMicroVideo(page, userId);
        if (type == 4)
            vm.queryNewsRecord(page, userId);
        if (type == 5)
            vm.queryPostRecord(page, userId);
    }

    @Override
    protected void onRefreshData() {
        // A new list replaces datas rather than clearing it, and the reply for page 1 is then
        // appended into that empty list.
        page = 1;
        datas = new LinkedList<>();
        LoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // The page advances before the query, and the reply is appended after the entries already
        // loaded.
        page = page + 1;
        LoadData();
    }

    /**
     * Builds the shown list from raw entries; the reflection steps assume every entry has the
     * first entry's class. For example, three type-1 entries whose date parts are d1, d1, d2 give
     * six items: a type-0 header for d1, the entry, a type-11 spacer, the entry, a type-0 header
     * for d2, the entry.
     */
    List<MultiItemEntity> getDataForUi(List<MultiItemEntity> result) {
        try {
            List<MultiItemEntity> list = new LinkedList<>();
            if (result.size() == 0) {
                return list;
            }
            String date = "";
            Method methodGetCreatedDate = null;
            Method methodSetCreatedDate = null;
            Method methodGetFootprintDate = null;
            Method methodSetFootprintDate = null;
            // Type 3 skips the date lookups, so its entries get no header or spacer.
            if (type != 3) {
                // For the other types getCreatedDate and setCreatedDate must exist; if they don't,
                // the outer catch returns the raw list unchanged.
                methodGetCreatedDate = result.get(0).getClass().getMethod("getCreatedDate");
                methodSetCreatedDate = result.get(0).getClass().getMethod("setCreatedDate",
                        String.class);
                // The footprint date accessors are optional; without them both stay null and the
                // created date is used instead.
                try {
                    methodGetFootprintDate = result.get(0).getClass().getMethod("getFootprintDate");
                    methodSetFootprintDate = result.get(0).getClass().getMethod("setFootprintDate",
                            String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // setItemType is needed for every type, because each entry's own item type is set
            // below.
            Method methodSetItemType = result.get(0).getClass().getMethod("setItemType",
                    int.class);
            for (int i = 0; i < result.size(); i++) {
                // 采集新闻多余空实体
                if (result.get(i) instanceof CollectionNewsList) {
                    CollectionNewsList entity = (CollectionNewsList) result.get(i);
                    // A CollectionNewsList with an empty title is skipped along with its header or
                    // spacer, and it does not change the date being tracked.
                    if (TextUtils.isEmpty(entity.getTitle())) {
                        continue;
                    }
                }
                if (type != 3) {
                    // Each header or spacer is a new object of the first entry's class, made with
                    // its no-argument constructor.
                    MultiItemEntity temp = (MultiItemEntity) result.get(0).getClass().newInstance();
                    try {
                        // The footprint date wins when its getter returns non-null; only the text
                        // before the first space is compared, so entries on the same day share one
                        // header.
                        if (methodGetFootprintDate != null && methodGetFootprintDate.invoke(result.get(i)) != null && methodSetFootprintDate != null) {
                            String currentDate = methodGetFootprintDate.invoke(result.get(i)).toString().split(" ")[0];
                            if (!date.equals(currentDate)) {
                                date = currentDate;
                                methodSetItemType.invoke(temp, 0);
                                methodSetFootprintDate.invoke(temp, currentDate);
                            } else {
                                // A repeated date gives a spacer instead of a header: item type 11
                                // for types 1 and 4, 12 for the other types.
                                if (type == 1 || type == 4) {
                                    methodSetItemType.invoke(temp, 11);
                                } else {
                                    methodSetItemType.invoke(temp, 12);
                                }
                            }
                        } else if (methodSetCreatedDate != null && methodGetCreatedDate != null) {
                            // If the created date is null, toString throws, and the inner catch
                            // still lets the unfilled object be added.
                            String currentDate = methodGetCreatedDate.invoke(result.get(i)).toString().split(" ")[0];
                            if (!date.equals(currentDate)) {
                                date = currentDate;
                                methodSetCreatedDate.invoke(temp, date);
                                methodSetItemType.invoke(temp, 0);
                            } else {
                                if (type == 1 || type == 4) {
                                    methodSetItemType.invoke(temp, 11);
                                } else {
                                    methodSetItemType.invoke(temp, 12);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The header or spacer is added even when a reflection call in the block above
                    // failed.
                    list.add(temp);
                }
                // The entry's own item type becomes the fragment type, so the list tells entries
                // apart from headers (0) and spacers (11, 12).
                methodSetItemType.invoke(result.get(i), type);
                list.add(result.get(i));
            }
            return list;
        } catch (Exception e) {
            // Any reflection failure gives back the raw list with no headers, spacers or skipped
            // entries.
            return result;
        }
    }

}
