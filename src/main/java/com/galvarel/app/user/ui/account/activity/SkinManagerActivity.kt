/*
 * Shows a pull-to-refresh list of skins and applies the one the user taps. initData shows the page
 * loader and asks SkinManagerVm for the list. The observer registered in bindEvent ends both the
 * refresh and the loader, then either fills the adapter or shows the error text. Tapping a row
 * moves the selection flag to that row, applies the skin through SkinUpdateManager and redraws the
 * list.
 */
package com.galvarel.app.user.ui.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView
import com.galvarel.app.base.common.base.SystemBarActivity
import com.galvarel.app.base.common.widget.CommonTitleBar
import com.galvarel.app.base.skin.SkinInfo
import com.galvarel.app.base.skin.SkinUpdateManager
import com.galvarel.app.user.R
import com.galvarel.app.user.ui.account.activity.vm.SkinManagerVm
import com.galvarel.app.user.ui.account.adapter.SkinListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SkinManagerActivity : SystemBarActivity() {
    /**
     * Created lazily on first use, so the refresh listener, the observer and initData all share
     * this one view model.
     */
    private val mSkinManagerVm by lazy {
        getViewModel(SkinManagerVm::class.java)
    }
    private var mCommonTitleBar: CommonTitleBar? = null
    val adapter by lazy { SkinListAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.activity_skin_manager
    }

    override fun getCommonTitleBar(): CommonTitleBar {
        // The non-null assertion throws if this is called before initView has assigned the title
        // bar.
        return mCommonTitleBar!!
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        mCommonTitleBar = findView(R.id.commonTitleBar)
        mCommonTitleBar?.setListener { _, action, _ ->
            // 2: left (back) button
            if (action == 2) {
                finish()
            }

        }
        // A pull repeats the same request; the observer in bindEvent is what calls finishRefresh.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            mSkinManagerVm.httpSkinListInfo()
        }
        val rvSkinManager = findViewById<RecyclerView>(R.id.rvSkinManager)
        rvSkinManager.layoutManager = LinearLayoutManager(this)
        rvSkinManager.adapter = adapter
        // Tapping the row that is already selected returns early, so the skin is not applied
        // again. Any other tap clears the flag on every SkinInfo item and then sets it on the
        // tapped one, which leaves at most one row selected.
        adapter.setOnItemClickListener { adapter, view, position ->
            val objBean = adapter.data[position] as? SkinInfo

            if (objBean != null && objBean.isCurSelect) {
                return@setOnItemClickListener
            }

            for (obj in adapter.data) {
                if (obj is SkinInfo) {
                    obj.isCurSelect = false
                }
            }
            if (objBean != null) {
                objBean.isCurSelect = true
            }
            objBean?.let { opeSkinBean(it) }
            // The whole list is redrawn because the previously selected row may be anywhere in the
            // list.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A default-type skin is restored with changeSkinToDefault; any other value, including null,
     * is passed to setSkin.
     */
    private fun opeSkinBean(objBean: SkinInfo?) {
        if (objBean != null && objBean.isDefaultType) {
            SkinUpdateManager.getInstance().changeSkinToDefault()
        } else {
            SkinUpdateManager.getInstance().setSkin(objBean)
        }

    }

    override fun bindEvent() {
        // A successful result replaces the adapter data, and anything else shows its errorMsg in
        // the placeholder.
        mSkinManagerVm.mSkinLd.observe(this) { result ->
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
            hidePageLoading()
            if (result != null && result.isSuccessed()) {
                adapter.setNewData(result.data)
            } else {
                showPageError(result!!.errorMsg)
            }

        }
    }

    override fun initData() {
        showPageLoading()
        mSkinManagerVm.httpSkinListInfo()
    }


    override fun getPlaceholderView(): PlaceholderView {
        return findViewById(R.id.placeholder)
    }

    companion object {
        fun goActivity(context: Context) {
            val intent = Intent(context, SkinManagerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
