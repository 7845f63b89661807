/*
 * Shows one tab per anchor group passed in the arguments, and each tab pages to an
 * AnchorLiveFragment for that group's tournament. The group list is read lazily from the arguments
 * that newInstance builds. bindEvent turns it into parallel title and fragment lists, and
 * initViewPager then binds them to the ViewPager and tab strip. A skin-change observer repaints
 * the tab indicators while the fragment is alive.
 */
package com.galvarel.app.live.home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.github.zalsabex.support.content.res.SkinCompatResources
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorGroup
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView
import com.galvarel.app.base.common.base.BaseRefreshFragment
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter
import com.galvarel.app.base.common.widget.ScoreInfoTabLayout
import com.galvarel.app.base.manager.VibratorManager
import com.galvarel.app.live.R
import com.jeremyliao.liveeventbus.LiveEventBus

class PopularFragment : BaseRefreshFragment(){
    /**
     * Filled in step with titles, so index i of both lists belongs to the same group; the adapter
     * pairs each page with its tab label by that index.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private val mLiveGroupId: String? by lazy {
        arguments?.getString("liveGroupId")
    }
    /**
     * Expects arguments built by newInstance; the cast reads the list stored under "children".
     */
    private val mChildrens: ArrayList<AnchorGroup> by lazy {
        arguments?.getSerializable("children") as ArrayList<AnchorGroup>
    }

    private val tab_popular: ScoreInfoTabLayout by lazy { findView(R.id.tab_popular) }
    private val vp_popular: ViewPager by lazy { findView(R.id.vp_popular) }
    companion object {
        @JvmStatic
        fun newInstance(children: ArrayList<AnchorGroup>): PopularFragment {
            val fragment = PopularFragment()
            val args = Bundle()
            args.putSerializable("children", children)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_popular

    override fun initVM() {
        super.initVM()
    }

    override fun getPlaceholderView(): PlaceholderView = findView(R.id.placeholder)

    override fun initView() {
    }

    override fun bindEvent() {
        // Tied to this fragment's lifecycle, so observing stops with it; each skin change reloads
        // the indicator drawables through the skin resources.
        LiveEventBus.get("KEY_SKIN_CHANGE", String::class.java).observe(this) { t ->
            tab_popular.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.btn_zlk));
            tab_popular.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.indicator_hot_unselect));
        }
        mChildrens.forEach {
            titles.add(it.liveGroupName)
            fragments.add(AnchorLiveFragment.newInstance(it.tournamentId, false, ""))
        }
        // Runs only after both lists are filled, because the adapter is handed the lists
        // themselves.
        initViewPager()
    }

    private fun initViewPager() {
        // With no groups the placeholder shows its empty state, but the adapter is still attached
        // with empty lists.
        if (titles.isEmpty()) {
            showPageEmpty()
        }
        val adapter = CommonFragmentStateAdapter(childFragmentManager, fragments, titles)
        vp_popular.adapter = adapter
        vp_popular.currentItem = 0
        // Keeps every group's page alive, so switching tabs does not rebuild them; ViewPager
        // treats values below 1 as 1, so zero groups gives a limit of 1.
        vp_popular.offscreenPageLimit = titles.size
        tab_popular.setViewPager(vp_popular)
        tab_popular.onPageSelected(0);
        tab_popular.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.indicator_hot_select));
        tab_popular.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.indicator_hot_unselect));
        VibratorManager.addVibratorView(tab_popular)
    }

    override fun enableLazyData(): Boolean {
        return true
    }

    override fun initData() {
    }
}
