/*
 * Basketball top-level schedule tab, made of a sliding strip of league titles above a
 * non-swipeable pager. Page 0 is always the hot index page, and page 1 exists only when the league
 * list is non-empty. Selecting tab 0 returns to page 0. Any other tab stores the chosen league in
 * ScoreTabUtil.basketballLiveData, moves to page 1 and refreshes that page's current list.
 * getTabText and isCurLeagueTab read the strip and pager state that this flow leaves behind.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball

import android.view.View
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galvarel.app.base.baselib.utils.ListUtil
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean
import com.galvarel.app.base.common.base.BaseFragment
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter
import com.galvarel.app.base.common.utils.StringUtils
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager
import com.galvarel.app.base.manager.VibratorManager
import com.galvarel.app.score.R
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType
import com.galvarel.app.score.util.ScoreTabUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList

/**
 * 比分 - 赛事列表 -篮球一级赛程Tab
 */
class MatchTopBasketLeagueFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_top_league
    }

    companion object {
        fun newInstance(): MatchTopBasketLeagueFragment {
            return MatchTopBasketLeagueFragment()
        }
    }

    /**
     * Found in initView, and null before that.
     */
    var sTabLayoutLeague: SlidingTabLayout? = null
    var vpMatchContainer: NoScrollViewPager? = null
    /**
     * Pager pages: index 0 is BasketballIndexFragment, and index 1, when present, is
     * ballIndexNoHotFragment.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    var ballIndexNoHotFragment: BasketballNotHotIndexFragment? = null//篮球对应tab非热门 带筛选


    var tabLink = "-"//拼接Tab文本的分隔符


    override fun initView() {
        sTabLayoutLeague = findView(R.id.sTabLayoutLeague)
        vpMatchContainer = findView(R.id.vpMatchContainer)
        setLeagueTab()
    }

    override fun bindEvent() {

    }

    /**
     * The non-hot page is added under the same empty check that setLeagueTab uses to hide the
     * strip, so tabs past 0 are shown only when page 1 exists.
     */
    override fun initData() {

        fragments.add(BasketballIndexFragment.newInstance())
        if (!ListUtil.isEmpty(titlesLeague)){
            ballIndexNoHotFragment = BasketballNotHotIndexFragment.newInstance()
            ballIndexNoHotFragment?.let {fragments.add(it)  }
        }
        val adapter = CommonFragmentStateAdapter(childFragmentManager, fragments)
        vpMatchContainer?.adapter = adapter
        showWithHotFragment()
    }

    /**
     * Re-read from ScoreTabUtil on every access rather than cached.
     */
    private val titlesLeague : List<ScoreLeagueTabBean>
        get() = ScoreTabUtil.getBasketballTab()

    private fun setLeagueTab() {
        if (ListUtil.isEmpty(titlesLeague)) {
            sTabLayoutLeague?.visibility = View.GONE
        } else {
            sTabLayoutLeague?.visibility = View.VISIBLE
            // The titles come from the same list that onTabSelect indexes, so each tab position
            // matches the bean at that index.
            sTabLayoutLeague?.setTitles(ScoreTabUtil.getTabName(titlesLeague))

            sTabLayoutLeague?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    if (position == 0) {
                        showWithHotFragment()
                        val fragment = ListUtil.getItem(fragments, 0)
                        if (fragment != null && fragment is BaseIndexFragment){
                            fragment.notifyByTabChangeToIvMatchFilter()
                        }
                    } else {
                        // Posts false on the hide-filter-button bus key each time a league tab is
                        // picked.
                        LiveEventBus.get<Boolean>("key_hide_filter_button").post(false)
                        val bean = titlesLeague[position]
                        // The league is stored before the page switch and refresh, so the refresh
                        // runs after the new league is set.
                        ScoreTabUtil.basketballLiveData.value = bean
                        showNoHotFragment()
                        val fragment = ballIndexNoHotFragment?.curFragment
                        if (fragment!= null && fragment is BaseScoreListFragment){
                            fragment.refreshData(RefreshType.TAB_LOADING)
                        }
                        ballIndexNoHotFragment?.notifyByTabChangeToIvMatchFilter()

                    }

                    // Posted after every tab selection, whichever branch ran.
                    LiveEventBus
                        .get<Boolean>("KEY_SCORE_FOOT_BASKET_TOAST")
                        .post(true)

                }

                override fun onTabReselect(position: Int) {

                }
            })



        }
    }

    private fun showWithHotFragment(){
        vpMatchContainer?.currentItem = 0
    }

    private fun showNoHotFragment(){
        // The !! throws if the pager was not found. With no child views yet, the pager stays where
        // it is.
        if (vpMatchContainer!!.childCount <= 0){
            return
        }
        vpMatchContainer?.currentItem = 1
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the strip is passed to VibratorManager each time.
        VibratorManager.addVibratorView(sTabLayoutLeague)
    }


    /**
     * Returns "" before initView. With the strip visible on league X and the page text Y, the
     * result is 篮球-X-Y. With the strip hidden, it is 篮球-Y.
     */
    fun getTabText(): String {
        val sTabLayoutLeague = sTabLayoutLeague ?:return ""
        val contentList = ArrayList<String>()
        contentList.add("篮球")
        val isCurLeagueTab = sTabLayoutLeague.visibility == View.VISIBLE
        if (isCurLeagueTab) {
            val tab = sTabLayoutLeague.currentTab
            val leagueName = sTabLayoutLeague.getTitleView(tab)?.text
            contentList.add("$leagueName")
            val index = vpMatchContainer?.currentItem
            // currentItem indexes fragments directly. The !! throws if the pager is null.
            val fragment = fragments[index!!]
            if (fragment is BaseIndexFragment) {
                val tabText = fragment.tabText
                contentList.add(tabText)
            }
            return StringUtils.join(tabLink, contentList)
        } else {
            val index = vpMatchContainer?.currentItem
            val fragment = fragments[index!!]
            if (fragment is BaseIndexFragment) {
                val tabText = fragment.tabText
                contentList.add(tabText)
            }
            return StringUtils.join(tabLink, contentList)
        }
    }

    /**
     * True only when the strip is shown and the pager is on the non-hot page.
     */
    fun isCurLeagueTab() : Boolean{
        return sTabLayoutLeague?.visibility == View.VISIBLE && fragments.get(vpMatchContainer!!.currentItem) is BasketballNotHotIndexFragment
    }

}
