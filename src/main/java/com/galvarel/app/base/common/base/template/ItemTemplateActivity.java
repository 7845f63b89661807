/*
 * Template page that finds the title bar, top area, refresh layout and placeholder in a fixed
 * layout, and inflates a subclass item layout into the item container. It wires the page to a view
 * model. bindEvent observes the view model's single data item and routes success and failure to
 * the subclass handlers. initData and the placeholder's retry both show loading and call loadData,
 * so a retry result arrives through that same observer. Pull-to-refresh is on and load-more is off
 * by default.
 */
package com.galvarel.app.base.common.base.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.DataResultExt;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 如果页面包含如下组件：
 * 1：状态栏
 * 2：上部分，自定义
 * 3：下拉刷新和占位布局，可以是recycview、scrollView、listview、GridView等等
 * 4：底部自定义布局
 * 问题：
 * 1：如果列表为空的时候，是否也要正常显示列表
 * 方案：
 * 1：约束基类，提供状态栏的公共处理
 * 2：项目布局，继承基类实现，布局必须提供id： commonTitleBar、topLayout、smartRefreshLayout、placeholder
 * 3：刷新布局，项目提供基类实现，项目自定义
 * 4：底部布局，项目布局，项目自定义
 */
public abstract class ItemTemplateActivity<Bean extends TemplateBean> extends TitleBarActivity {
    protected CommonTitleBar commonTitleBar;
    protected LinearLayout topLayout,itemLayout;
    protected SmartRefreshLayout smartRefreshLayout;
    protected PlaceholderView placeholder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_template;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        // The title bar is set up through getCommonTitleBar, not this field, so a subclass
        // returning null there skips the setup.
        initTitleBar();

        topLayout = findViewById(R.id.topLayout);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        placeholder = findViewById(R.id.placeholder);
        initRefreshView();
        // placeholder is dereferenced here and in initData without a check, so the layout must
        // contain that id.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        enableRefresh(true);
        enableLoadMore(false);

        itemLayout=findViewById(R.id.itemLayout);
        // An item layout id of 0 means there is no item layout. An inflation error is printed and
        // the page goes on.
        if (itemLayout!=null&&getItemLayoutId()!=0){
            try {
                LayoutInflater.from(this).inflate(getItemLayoutId(),itemLayout);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public PlaceholderView getPlaceholder(){return placeholder;}

    @Override
    protected void bindEvent() {
        // With no view model nothing is observed, and initData and reloadData only show loading.
        if (getVM()!=null){
            //异常重试，绑定到同一个live对象
            getVM().getDataItem().observe(this, new LiveDataObserver<DataResultExt<Bean>>() {
                @Override
                public void onSuccess(DataResultExt<Bean> data) {
                    onSuccessHandler(data);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    onFailedHandler(errCode,errMsg);
                }
            });
        }
    }

    /**
     * Called from bindEvent, initData and reloadData. The result is not cached, so each call goes
     * back to the subclass.
     */
    public abstract ItemTemplateVM getVM();
    public abstract void onSuccessHandler(DataResultExt<Bean> data);
    public abstract void onFailedHandler(int errCode,String errMsg);

    @Override
    protected void initData() {
        placeholder.showLoading();
        if (getVM()!=null) {
            getVM().loadData();
        }
    }

    /**
     * Invoked from the placeholder's error retry listener.
     */
    protected void reloadData() {
        placeholder.showLoading();
        if (getVM()!=null) {
            getVM().loadData();
        }
    }

    public abstract int getItemLayoutId();
}
