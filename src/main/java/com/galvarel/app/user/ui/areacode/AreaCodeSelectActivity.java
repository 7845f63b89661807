/*
 * Shows area codes in a vertical list beside an IndexView and scrolls to a letter's group when
 * that letter is picked. initView loads and sorts the areas once, then feeds the same sorted list
 * to both the index view and the adapter. The selection listener set in bindEvent searches
 * mCodeList, which initView fills.
 */
package com.galvarel.app.user.ui.areacode;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.user.R;
import com.galvarel.app.user.widget.IndexView;

import java.util.List;

public class AreaCodeSelectActivity extends SystemBarActivity {
    private IndexView indexView;
    private RecyclerView mRecyclerView;

    private List<AreaCodeItem> mCodeList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_no_list;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        indexView = findViewById(R.id.index_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        List<UserAreaNo> codeList = AreaNoSource.getAreasSource(this);
        indexView.setIndexList(AreaNoSource.getIndexList(codeList));
        mCodeList = AreaNoSource.getAreaCodeItemList(codeList);
        AreaCodeAdapter areaCodeAdapter = new AreaCodeAdapter(mCodeList);
        mRecyclerView.setAdapter(areaCodeAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        indexView.setOnSelectedListener(new IndexView.OnSelectedListener() {
            @Override
            public void onSelected(String index) {
                selectedIndex(index);
            }
        });

    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Linear search for the first item whose group name equals the picked letter; since the source
     * list is sorted, that item heads its group. A letter with no match leaves position at -1 and
     * the list stays where it is.
     */
    private void selectedIndex(String index) {
        int position = -1;
        for (int i = 0; i < mCodeList.size(); i++) {
            if (mCodeList.get(i).getGroupName().equals(index)) {
                position = i;
                break;
            }
        }
        if (-1 == position){
            return;
        }
        mRecyclerView.smoothScrollToPosition(position);
    }
}
