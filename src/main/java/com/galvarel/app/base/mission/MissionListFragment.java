/*
 * Shows mission rows in two tables, money and ticket, each with its own MissionItemAdapter, plus
 * an empty-state layout that the caller swaps in with showEmpty and out with showDataLayout. The
 * caller pushes grouped rows in through updateMoneyList and updateTicketList. Taps from both
 * adapters reach one shared delegate. The views and adapters are assigned in initView, so
 * bindEvent and the public show and update methods throw NullPointerException if they run before
 * it.
 */
package com.galvarel.app.base.mission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class MissionListFragment extends BaseFragment {

    private RelativeLayout rlEmptyLayout;
    private LinearLayout llHasDataLayout, llHasMoneyView, llHasTicketView;
    private TableList tableNewsMoney, tableNewsTicket;
    /**
     * Set from outside through setDelegate and may stay null, in which case taps are silently
     * dropped.
     */
    private MissionListDelegate delegate;
    private MissionItemAdapter moneyAdapter, ticketAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission_list;
    }

    @Override
    protected void initView() {
        llHasDataLayout = findView(R.id.ll_mission_has_data_list);

        llHasMoneyView = findView(R.id.ll_has_money_data);
        llHasTicketView = findView(R.id.ll_has_ticket_data);

        tableNewsMoney = findView(R.id.table_mission_money);
        moneyAdapter = new MissionItemAdapter();
        tableNewsMoney.setAdapter(moneyAdapter);

        tableNewsTicket = findView(R.id.table_mission_ticket);
        ticketAdapter = new MissionItemAdapter();
        tableNewsTicket.setAdapter(ticketAdapter);

        rlEmptyLayout = findView(R.id.rl_empty_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        moneyAdapter.addGoToListener(new MissionItemAdapter.OnGoToListener() {
            @Override
            public void onClick(MissionAdapterUseDataBean item) {
                itemTapped(item);
            }
        });

        ticketAdapter.addGoToListener(new MissionItemAdapter.OnGoToListener() {
            @Override
            public void onClick(MissionAdapterUseDataBean item) {
                itemTapped(item);
            }
        });
    }

    /**
     * Shared sink for both adapters' go-to listeners, so the delegate cannot tell from the call
     * which table the row came from.
     */
    private void itemTapped(MissionAdapterUseDataBean item) {
        if (delegate != null)
            delegate.itemTapped(item);
    }

    public void showEmpty() {
        llHasDataLayout.setVisibility(View.GONE);
        rlEmptyLayout.setVisibility(View.VISIBLE);
    }

    public void setDelegate(MissionListDelegate delegate) {
        this.delegate = delegate;
    }

    public void showDataLayout() {
        rlEmptyLayout.setVisibility(View.GONE);
        llHasDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When hasMoney is false the adapter gets a fresh empty list instead of the passed one, so
     * stale rows are cleared even though the section is also hidden; list is ignored in that case.
     */
    public void updateMoneyList(boolean hasMoney,List<MissionAdapterUseDataBean> list) {
        moneyAdapter.updateData(hasMoney ? list : new ArrayList<>());
        llHasMoneyView.setVisibility(hasMoney ? View.VISIBLE:View.GONE);
    }

    public void updateTicketList(boolean hasTicket,List<MissionAdapterUseDataBean> list) {
        ticketAdapter.updateData(hasTicket ? list : new ArrayList<>());
        llHasTicketView.setVisibility(hasTicket ? View.VISIBLE:View.GONE);
    }

    /**
     * Reflects whatever updateTicketList last handed the ticket adapter, so after
     * updateTicketList(false, anyList) this returns false.
     */
    public boolean hasTickets(){
        return !ticketAdapter.isEmpty();
    }
}
