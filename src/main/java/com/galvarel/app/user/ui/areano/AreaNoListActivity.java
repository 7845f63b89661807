/*
 * Lets the user pick an area from a letter-grouped list and returns its code and name as the
 * activity result. initData loads the areas, has SortListUtil add divider rows, appends the areas
 * and sorts the combined list that backs the adapter. A letter jump goes through moveToPosition,
 * which may leave the final alignment to the scroll listener through mIndex and isMove.
 */
package com.galvarel.app.user.ui.areano;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.activity.AccountSetPhoneActivityNew;
import com.galvarel.app.user.ui.areacode.UserAreaCode;
import com.galvarel.app.user.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

public class AreaNoListActivity extends SystemBarActivity {
    private IndexBar mIndexBar;
    private TextView mLetterView;
    private RecyclerView mRvContracts;
    private LinearLayoutManager mManager;
    private PopupWindow mPopupWindow;

    private List<UserAreaCode> mCodeList;
    private AreaNoAdapter mAdapter;

    private List<UserAreaCode> mEntityList;
    /**
     * Target position of the latest letter jump, read later by the scroll listener.
     */
    private int mIndex;
    private boolean isMove;

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_code_list;
    }

    @Override
    protected void initView() {
        mLetterView = (TextView) findViewById(R.id.tv_letter);
        mIndexBar = (IndexBar) findViewById(R.id.v_index);
        mRvContracts = (RecyclerView) findViewById(R.id.rv_contracts);
        mIndexBar.setLetterView(mLetterView);


        CommonTitleBar commonTitleBar = findViewById(R.id.commonTitleBar);

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action==2){
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mEntityList = new ArrayList<>();
        mCodeList = new ArrayList<>();
        mEntityList = AreaNoSource.getAreasSource(this);
        SortListUtil.addDividerLetter(mCodeList, mEntityList);
        mCodeList.addAll(mEntityList);
        SortListUtil.sortList(mCodeList);
        mIndexBar.setLetterChangeListener(new IndexBar.OnLetterChangeListener() {

            @Override
            public void OnLetterChange(String index) {
                // The jump target is the first row whose name equals the picked letter; the
                // adapter shows a divider row's name as its letter. No match means no scroll.
                for (int i = 0; i < mCodeList.size(); i++) {
                    if (index.equals(mCodeList.get(i).getZhName())) {
                        mIndex = i;
                        moveToPosition(mIndex);
                        break;
                    }
                }
            }
        });
        mManager = new LinearLayoutManager(this);
        mRvContracts.setLayoutManager(mManager);
        mRvContracts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // isMove is cleared first so the correcting scrollBy, which fires onScrolled
                // again, is not repeated.
                if (isMove) {
                    isMove = false;
                    // The target's child index is its position minus the first visible position;
                    // scrolling by that child's top lifts it to the top. E.g. mIndex 20 with first
                    // visible 14 reads child 6.
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < mRvContracts.getChildCount()) {
                        int top = mRvContracts.getChildAt(n).getTop();
                        mRvContracts.scrollBy(0, top);
                    }
                }
            }
        });

        mPopupWindow = new PopupWindow(getLayoutInflater().inflate(R.layout.menu_window, null), 300, 100, true);
        mPopupWindow.setOutsideTouchable(true);

        mAdapter = new AreaNoAdapter(mCodeList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserAreaCode code = mCodeList.get(position);
                // Divider rows are not in mEntityList and are not areas to select.
                if (!mEntityList.contains(code)) {
                    return;
                }

                // The state code goes back as an int extra with the area name, and RESULT_OK marks
                // that a choice was made.
                Intent intent = new Intent();
                intent.putExtra(AccountSetPhoneActivityNew.AREA_CODE, code.getStateCode());
                intent.putExtra(AccountSetPhoneActivityNew.AREA_COUNTRY, code.getZhName());
                setResult(RESULT_OK, intent);
                finish();


            }
        });
        mRvContracts.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {

    }


    @Override
    protected void processClick(View view) {
    }

    /**
     * A target at or above the first visible row is scrolled to directly. A visible target is
     * lifted by its own top offset. A target below the view is scrolled into view, and isMove lets
     * onScrolled finish the job. E.g. with rows 5 to 12 visible, n 8 scrolls by child 3's top.
     */
    private void moveToPosition(int n) {
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRvContracts.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRvContracts.getChildAt(n - firstItem).getTop();
            mRvContracts.scrollBy(0, top);
        } else {
            mRvContracts.scrollToPosition(n);
            isMove = true;
        }
    }
}
