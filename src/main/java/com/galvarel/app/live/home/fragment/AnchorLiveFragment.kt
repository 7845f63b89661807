/*
 * Shows one featured live stream above a two-column grid of other anchors and, when the arguments
 * ask for it, a sliding bottom panel that lists hot teams with their anchors. Pull-to-refresh and
 * initData ask the view model for anchors; the refreshData observer takes the first sorted anchor
 * as hotLive, puts the rest in the grid, and parseUrl with startVideo plays hotLive in one shared
 * DanmukuVideoView. The bottom panel fetches teams through getAnchorLives, and the hotLiveData
 * observer picks all teams or followed teams according to mType. Event-bus messages trigger
 * reloads, skin changes and panel collapse. The lifecycle methods re-attach and restart, pause, or
 * release that player.
 */
package com.galvarel.app.live.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.RelativeGuide
import com.dueeeke.videocontroller.HotAnchorVideoController
import com.dueeeke.videocontroller.component.match.MatchErrorView
import com.dueeeke.videocontroller.component.match.MatchPrepareView
import com.dueeeke.videoplayer.videoview.DanmukuVideoView
import com.github.zalsabex.support.content.res.SkinCompatResources
import com.galvarel.app.base.anchor.AnchorHotInfoItem
import com.galvarel.app.base.anchor.AnchorInfo
import com.galvarel.app.base.anchor.ChildAnchor
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent
import com.galvarel.app.base.baselib.data.UserInfo
import com.galvarel.app.base.baselib.repository.UserResourceRepository
import com.galvarel.app.base.baselib.utils.AppUtils
import com.galvarel.app.base.baselib.utils.StringParser
import com.galvarel.app.base.baselib.utils.ViewUtils
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView
import com.galvarel.app.base.common.api.DomainCacheManager
import com.galvarel.app.base.common.base.BaseRefreshFragment
import com.galvarel.app.base.common.livedata.LiveDataResult
import com.galvarel.app.base.common.manager.BaseLiveVideoManager
import com.galvarel.app.base.common.manager.LiveVideoManager
import com.galvarel.app.base.common.manager.LoginManager
import com.galvarel.app.base.common.manager.VirtualLiveVideoManager
import com.galvarel.app.base.common.utils.CommondUtil
import com.galvarel.app.base.common.utils.ImgLoadUtil
import com.galvarel.app.base.common.utils.NumberFormat
import com.galvarel.app.base.common.webview.LiveWebview
import com.galvarel.app.base.launcher.LiveLauncher
import com.galvarel.app.base.launcher.entity.LiveParams
import com.galvarel.app.base.manager.VibratorManager
import com.galvarel.app.base.skin.SkinUpdateManager
import com.galvarel.app.live.R
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter
import com.galvarel.app.live.home.adapter.AnchorLiveFlipperAdapter
import com.galvarel.app.live.home.adapter.FlipperBanner
import com.galvarel.app.live.home.adapter.HotTeamAdapter
import com.galvarel.app.live.home.vm.AnchorLiveVM
import com.galvarel.app.live.widget.expand.ExpandableRecyclerView
import com.galvarel.app.live.widget.viewdrag.SlidingUpPanelLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.superplayer.SuperPlayerGlobalConfig
import com.youth.banner.listener.OnPageChangeListener

class AnchorLiveFragment : BaseRefreshFragment() {
    /**
     * Each view is looked up with findView on first access and then cached for the life of this
     * fragment instance, so none of these may be touched before the layout is inflated.
     */
    private val anchor_card: CardView by lazy {
        findView(R.id.anchor_card)
    }
    private val sliding_view: LinearLayout by lazy {
        findView(R.id.sliding_view)
    }
    private val sliding_layout: SlidingUpPanelLayout by lazy {
        findView(R.id.sliding_layout)
    }
    private val fl_cotent: FrameLayout by lazy {
        findView(R.id.fl_cotent)
    }
    private val placeholder: HomePlaceholderView by lazy {
        findView(R.id.placeholder)
    }
    private val anchor_live_rv: RecyclerView by lazy {
        findView(R.id.anchor_live_rv)
    }
    private val banner_bg: View by lazy {
        findView(R.id.banner_bg)
    }
    private val bottom_content1: ConstraintLayout by lazy {
        findView(R.id.bottom_content1)
    }
    private val bottom_content2: ConstraintLayout by lazy {
        findView(R.id.bottom_content2)
    }
    private val bg_view: View by lazy {
        findView(R.id.bg_view)
    }
    private val ll_live_video_container: LinearLayout by lazy {
        findView(R.id.ll_live_video_container)
    }
    private val tv_banner: FlipperBanner by lazy {
        findView(R.id.tv_banner)
    }
    private val anchor_rv: ExpandableRecyclerView by lazy {
        findView(R.id.anchor_rv)
    }
    private val fl_empty: FrameLayout by lazy {
        findView(R.id.fl_empty)
    }
    private val tv_team_name: TextView by lazy {
        findView(R.id.tv_team_name)
    }
    private val tv_nick: TextView by lazy {
        findView(R.id.tv_nick)
    }
    private val tv_follow_num: TextView by lazy {
        findView(R.id.tv_follow_num)
    }
    private val iv_photo: ImageView by lazy {
        findView(R.id.iv_photo)
    }
    private val fl_live_video_container: FrameLayout by lazy {
        findView(R.id.fl_live_video_container)
    }
    /**
     * This is the list that anchorAdapter shows. The refresh observer clears and refills it, then
     * removes the featured anchor, so after a refresh the grid holds every anchor except hotLive.
     */
    internal val mAnchorList = ArrayList<AnchorInfo>()
    companion object {
        @JvmStatic
        fun newInstance(
            tournamentId: String,
            isShowBottom: Boolean,
            tabName: String?
        ): AnchorLiveFragment {
            // The bundle keys must match the ones the lazy tournamentId, tabName and isShowBottom
            // properties read back.
            val fragment = AnchorLiveFragment()
            val bundle = Bundle()
            bundle.putString("tournamentId", tournamentId)
            bundle.putString("tabName", tabName)
            bundle.putBoolean("isShowBottom", isShowBottom)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until initVM runs; every use goes through ?., so calls made before then do
     * nothing.
     */
    private var mAnchorVM: AnchorLiveVM? = null

    private val tournamentId: String? by lazy {
        arguments?.getString("tournamentId")
    }
    private val tabName: String? by lazy {
        arguments?.getString("tabName")
    }
    /**
     * Several handlers unwrap this with !!, so the fragment has to be created with arguments, as
     * newInstance does.
     */
    private val isShowBottom: Boolean? by lazy {
        arguments?.getBoolean("isShowBottom")
    }
    override fun getLayoutId(): Int = R.layout.fragment_anchor_live

    override fun getPlaceholderView(): PlaceholderView = findView(R.id.placeholder)

    override fun getSmartRefreshLayout(): SmartRefreshLayout =
        findView(R.id.live_refresh)

    override fun initVM() {
        super.initVM()
        mAnchorVM = getViewModel(AnchorLiveVM::class.java)
        // If no tournamentId argument was given, toString on the null value yields the text
        // "null", and the view model receives that text.
        mAnchorVM?.tournamentId = tournamentId.toString()
    }

    override fun initView() {
        val cardViewMarginLayoutParams =
            anchor_card.layoutParams as ViewGroup.MarginLayoutParams
        // With the bottom panel shown, the content gets 60dp of bottom padding, the panel gets a
        // 4dp shadow and the card gets a 16dp top margin. Without the panel, all three are zero.
        if (isShowBottom == true) {
            sliding_view.visibility = View.VISIBLE
            sliding_layout.setShadowHeight(CommondUtil.dp2px(4))
            fl_cotent.setPadding(0, 0, 0, CommondUtil.dp2px(60))
            cardViewMarginLayoutParams.topMargin = CommondUtil.dp2px(16)
        } else {
            sliding_view.visibility = View.GONE
            sliding_layout.setShadowHeight(CommondUtil.dp2px(0))
            fl_cotent.setPadding(0, 0, 0, 0)
            cardViewMarginLayoutParams.topMargin = 0
        }
        // The margin params are assigned back so the changed top margin takes effect in the next
        // layout.
        anchor_card.layoutParams = cardViewMarginLayoutParams

        // This is deferred until after the next layout pass and runs after the branch above. In a
        // light skin the shadow ends at 4dp even when isShowBottom is false; in a dark skin it
        // ends at 0 and the placeholder loses its background.
        sliding_layout.post {
            if (SkinUpdateManager.getInstance().isDarkSkin) {
                sliding_layout.setShadowHeight(0) // 在安全的时机执行
                placeholder.setBgDraw(null)
            } else {
                placeholder.setBgDraw(resources.getDrawable(R.drawable.bg_normal_f0f3f8))
                sliding_layout.setShadowHeight(CommondUtil.dp2px(4)) // 在安全的时机执行
            }
        }
        initRefreshView()
        enableRefresh(true)
        enableLoadMore(false)
        initVideoView()
        initBottomView()

        // The grid shares mAnchorList through anchorAdapter, so it shows whatever the observers
        // leave in that list.
        anchor_live_rv.layoutManager = GridLayoutManager(mContext, 2)
        anchor_live_rv.adapter = anchorAdapter
        anchor_live_rv.isFocusable = false
    }

    private var mVideoView: DanmukuVideoView? = null

    private var standardVideoController: HotAnchorVideoController? = null

    private var mLiveWebView : LiveWebview? =null
    /**
     * A new player, web view and controller are created each time the view is built. The
     * controller is set up for passive viewing: no lock, no orientation change, no seeking and no
     * gestures, with prepare and error components added. The player is then attached to
     * fl_live_video_container.
     */
    private fun initVideoView() {
        mVideoView = DanmukuVideoView(mContext)
        mLiveWebView = LiveWebview(mContext)
        standardVideoController = HotAnchorVideoController(mContext)
        val mMatchPrepareView = MatchPrepareView(mContext)
        val mMatchErrorView = MatchErrorView(mContext)
        standardVideoController?.run {
            showLock(false)
            setEnableOrientation(false)
            setAdaptCutout(true)
            setCanChangePosition(false)
            setGestureEnabled(false)
            addControlComponent(
                mMatchPrepareView,
                mMatchErrorView
            )
        }
        mVideoView?.run {
            setVideoController(standardVideoController)
        }
        addView(fl_live_video_container, mVideoView)
    }

    /**
     * Each filter control exists twice, and every click sets the selection state of both copies so
     * they stay in sync. The fetch is issued before mType changes, and the hotLiveData observer
     * reads mType only when a result is delivered.
     */
    private fun initBottomView() {
        val tv_all = findView<TextView>(R.id.tv_all)
        val tv_all2 = findView<TextView>(R.id.tv_all2)
        val tv_type_name = findView<TextView>(R.id.tv_type_name)
        val tv_type_name2 = findView<TextView>(R.id.tv_type_name2)
        val tv_empty = findView<TextView>(R.id.tv_empty)
        val iv_collect = findView<ImageView>(R.id.iv_collect)
        val iv_collect2 = findView<ImageView>(R.id.iv_collect2)
        tv_all.isSelected = true
        tv_all2.isSelected = true
        tv_all.setOnClickListener {
            mAnchorVM?.getAnchorLives()
            mType = 1
            tv_type_name.text = "热门球队"
            tv_type_name2.text = "热门球队"
            tv_empty.text = "暂无数据"
            tv_all.isSelected = true
            iv_collect.isSelected = false
            tv_all2.isSelected = true
            iv_collect2.isSelected = false
        }
        tv_all2.setOnClickListener {
            mAnchorVM?.getAnchorLives()
            mType = 1
            tv_type_name.text = "热门球队"
            tv_type_name2.text = "热门球队"
            tv_empty.text = "暂无数据"
            tv_all.isSelected = true
            iv_collect.isSelected = false
            tv_all2.isSelected = true
            iv_collect2.isSelected = false
        }
        // The followed-teams filter needs a login. Without one the user is sent to login, and
        // mType and the selection stay unchanged.
        iv_collect2.setOnClickListener {
            if (mAnchorVM?.isLogin() == true) {
                mAnchorVM?.getAnchorLives()
                mType = 2
                tv_type_name.text = "我关注的球队"
                tv_type_name2.text = "我关注的球队"
                tv_empty.text = "您还未预约或收藏赛事"
                tv_all.isSelected = false
                iv_collect.isSelected = true
                tv_all2.isSelected = false
                iv_collect2.isSelected = true
            } else {
                mAnchorVM?.toLogin(mContext)
            }
        }
        iv_collect.setOnClickListener {
            if (mAnchorVM?.isLogin() == true) {
                mAnchorVM?.getAnchorLives()
                mType = 2
                tv_type_name.text = "我关注的球队"
                tv_type_name2.text = "我关注的球队"
                tv_empty.text = "您还未预约或收藏赛事"
                tv_all.isSelected = false
                iv_collect.isSelected = true
                tv_all2.isSelected = false
                iv_collect2.isSelected = true
            } else {
                mAnchorVM?.toLogin(mContext)
            }
        }
        // The banner takes no touch input; it only flips on its own between stop/start calls.
        tv_banner.setUserInputEnabled(false)
        anchor_rv.layoutManager = LinearLayoutManager(mContext)
        anchor_rv.adapter = teamAdapter

        VibratorManager.addVibratorView(tv_all)
        VibratorManager.addVibratorView(tv_all2)
        VibratorManager.addVibratorView(iv_collect)
        VibratorManager.addVibratorView(iv_collect2)
    }

    internal val anchorAdapter by lazy {
        AnchorsAdapter(mAnchorList)
    }
    private val teamAdapter by lazy {
        HotTeamAdapter()
    }
    private val mTeams = ArrayList<AnchorHotInfoItem>()
    private val focusTeams = ArrayList<AnchorHotInfoItem>()
    /**
     * A View can have only one parent, so it is detached from its current parent before being
     * added. If either argument is null, nothing happens.
     */
    private fun addView(parent: ViewGroup?, view: View?) {
        if (parent == null || view == null) return
        val p = view.parent
        if (p != null && p is ViewGroup) {
            p.removeView(view)
        }
        parent.addView(view)
    }

    /**
     * Stays true until the first refreshData result arrives. It blocks tab_select reloads and the
     * auto-start of the player in onResume.
     */
    private var isFirstLoad = true
    override fun bindEvent() {
        // Keeps the placeholder background in step with the skin, just as the deferred block in
        // initView does.
        LiveEventBus.get("KEY_SKIN_CHANGE", String::class.java).observe(this) {
            if (SkinUpdateManager.getInstance().isDarkSkin) {
                placeholder.setBgDraw(null)
            } else {
                placeholder.setBgDraw(resources.getDrawable(R.drawable.bg_normal_f0f3f8))
            }
        }
        // A reload happens only when the selected tab name equals this fragment's tabName, the
        // first load is done and the bottom panel is shown.
        LiveEventBus.get("tab_select", String::class.java)
            .observe(this) { name ->
                if (name.equals(tabName) && !isFirstLoad) {
                    if (isShowBottom!!) {
                        mAnchorVM?.getAnchorLives()
                    }
                }
            }
        // This is ignored unless the fragment is resumed. Otherwise it builds a guide labelled
        // anchor_guide2 that highlights cos_cotent, with the guide layout placed above it.
        LiveEventBus.get("guide1_remove", String::class.java).observe(this) {
            if (!isResumed) {
                return@observe
            }
            isFirstGuide = true
            NewbieGuide.with(this).setLabel("anchor_guide2").alwaysShow(true)
                .addGuidePage(
                    GuidePage.newInstance()
                        .addHighLight(
                            findView(R.id.cos_cotent),
                            RelativeGuide(
                                R.layout.anchor_home_guide2,
                                Gravity.TOP
                            )
                        )
                )
        }
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo::class.java)
            .observe(this) {
                // 仅bottom主播条显示，主播页不需要刷新
                if (isShowBottom!!) {
                    mAnchorVM?.getAnchorLives()
                }
            }
        // Other screens can close the panel by posting this key; tapping the faded area does the
        // same.
        LiveEventBus.get("key_slide_view_close", Int::class.java)
            .observe(this) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        sliding_layout.setFadeOnClickListener {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        }
        // Retrying from the error page reruns initData, which shows loading again and refetches
        // everything.
        if (getPlaceholderView() != null) {
            getPlaceholderView()
                .setPageErrorRetryListener {
                    initData()
                }
        }

        // Tapping the banner area expands the panel only from COLLAPSED; from any other state it
        // collapses it.
        banner_bg.setOnClickListener {
            if (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
            } else {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        }

        // Each slide offset is rebroadcast on key_slide_up. Below 0.5 the first header is shown,
        // and from 0.5 up the second. For example, 0.3 shows bottom_content1 and 0.5 shows
        // bottom_content2. INVISIBLE keeps each header's space in the layout.
        sliding_layout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(
                panel: View,
                slideOffset: Float
            ) {
                LiveEventBus.get("key_slide_up", Float::class.java).post(slideOffset)
                if (slideOffset < 0.5) {
                    bottom_content1.visibility = View.VISIBLE
                    bottom_content2.visibility = View.INVISIBLE
                } else {
                    bottom_content1.visibility = View.INVISIBLE
                    bottom_content2.visibility = View.VISIBLE
                }
            }

            override fun onPanelStateChanged(
                panel: View,
                previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                // The expanded and collapsed states each get their own top background, resolved
                // for the current skin. Expanding also rebinds the team list.
                if (newState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (sliding_view != null) {
                        val drawable =
                            SkinCompatResources.getDrawable(
                                context,
                                R.drawable.anchor_live_bg_ffffff_top
                            )
                        sliding_view.background = drawable
                        teamAdapter.notifyDataSetChanged()
                    }
                }
                if (newState === SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (sliding_view != null) {
                        val drawable =
                            SkinCompatResources.getDrawable(
                                context,
                                R.drawable.anchor_live_bg_ffffff_top2
                            )
                        sliding_view.background = drawable
                    }
                }
            }
        })

        // On success with, say, five anchors, sortData orders them, the first becomes hotLive and
        // is removed, the grid shows four, and parseUrl starts the featured stream. An empty list
        // hides the card and grid and shows the empty page. A failure hides them and shows the
        // error page.
        mAnchorVM?.refreshData?.observe(
            this@AnchorLiveFragment
        ) { t: LiveDataResult<List<AnchorInfo>> ->
            hidePageLoading()
            isFirstLoad = false
            getSmartRefreshLayout().finishLoadMore_2()
            getSmartRefreshLayout().finishRefresh_2()
            if (t.isSuccessed) {
                mAnchorList.clear()
                val datas = t.data as ArrayList<AnchorInfo>
                if (datas.isNotEmpty()) {
                    anchor_card.visibility = View.VISIBLE
                    anchor_live_rv.visibility = View.VISIBLE
                    mAnchorVM?.sortData(datas) {
                        // The list is filled inside the sortData callback, so hotLive is the first
                        // anchor in the order sortData leaves datas.
                        mAnchorList.addAll(datas)
                        hotLive = mAnchorList[0]
                        hotLive?.run {
                            // remove drops the first element equal to hotLive, which is the one
                            // just read from index 0.
                            mAnchorList.remove(this)
                        }
                        anchorAdapter.notifyDataSetChanged()
                        parseUrl()
                    }
                } else {
                    anchor_card.visibility = View.GONE
                    anchor_live_rv.visibility = View.GONE
                    showPageEmpty(t.errorMsg)
                }
            } else {
                anchor_card.visibility = View.GONE
                anchor_live_rv.visibility = View.GONE
                showPageError(t.errorMsg)
            }
        }
        // The list is cleared first, so a successful page replaces the grid contents rather than
        // appending to them. An error code of Int.MAX_VALUE marks the end of the data.
        mAnchorVM?.loadMoreData?.observe(
            this@AnchorLiveFragment
        ) { t: LiveDataResult<List<AnchorInfo>> ->
            hidePageLoading()
            getSmartRefreshLayout().finishLoadMore_2()
            getSmartRefreshLayout().finishRefresh_2()
            mAnchorList.clear()
            if (t.isSuccessed) {
                mAnchorList.addAll(t.data as List<AnchorInfo>)
                mAnchorVM?.sortData(mAnchorList) {
                    anchorAdapter.notifyDataSetChanged()
                }
            } else if (t.errorCode == Int.MAX_VALUE) {
                getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2()
            }
        }

        // A grid tap opens that anchor's room. Taps on the featured area open hotLive, and do
        // nothing while it is null.
        anchorAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as? AnchorInfo)?.run {
                startLiveActivity(this)
            }
        }
        bg_view.setOnClickListener {
            hotLive?.run {
                startLiveActivity(this)
            }
        }
        ll_live_video_container.setOnClickListener {
            hotLive?.run {
                startLiveActivity(this)
            }
        }
        // This periodic event refreshes only the bottom team panel, and only while it is shown and
        // the fragment is resumed.
        LiveEventBus.get("KEY_REFRESH_RATE_300S", TimeToRefreshScoreDataEvent::class.java).observe(this) {
            if (isShowBottom!! && isResumed) {
                mAnchorVM?.getAnchorLives()
            }
        }

        mAnchorVM?.hotLiveData?.observe(this) {
            if (it.isSuccessed) {
                val data = it.data as List<AnchorHotInfoItem>
                focusTeams.clear()
                data.forEach {
                    // 为每个球队追加两个子项
                    it.childAnchors.add(ChildAnchor(true, it.anchorList))
                    it.childAnchors.add(ChildAnchor(false, it.anchorList))
                    // Only teams whose userIsAppointment is exactly true count as followed; null
                    // counts as not followed.
                    if (it.userIsAppointment == true) {
                        focusTeams.add(it)
                    }
                }
                mTeams.clear()
                mTeams.addAll(data)
                // For example, with three teams of which one is followed, type 1 shows three and
                // type 2 shows one. With no followed teams, type 2 shows the empty view. The list,
                // the empty state and the banner always use the same source.
                if (mType == 1) {
                    teamAdapter.setDatas(mTeams)
                    setContentVisibility(mTeams)
                    tv_banner.setAdapter(AnchorLiveFlipperAdapter(mTeams))
                } else {
                    teamAdapter.setDatas(focusTeams)
                    setContentVisibility(focusTeams)
                    tv_banner.setAdapter(AnchorLiveFlipperAdapter(focusTeams))
                }
                // The banner is stopped and restarted so that it flips over the new adapter.
                tv_banner.stop()
                tv_banner.start()
            }
        }
        tv_banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // When the selected index is inside the adapter's real count, that item's countIndex
            // goes up by one and the banner rebinds. Any exception, including a missing adapter,
            // is caught and ignored.
            override fun onPageSelected(positon: Int) {
                try {
                    val adapter = tv_banner.adapter as AnchorLiveFlipperAdapter?
                    if (positon <= adapter!!.realCount - 1 && positon >= 0) {
                        val data = adapter.getData(positon)

                        data.countIndex = data.countIndex + 1
                        tv_banner.adapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // This reloads the view model whenever the fragment is resumed, whether or not the bottom
        // panel is shown.
        LiveEventBus.get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent::class.java).observe(this){
            if(isResumed){
                mAnchorVM?.reload()
            }
        }
    }
    /**
     * 1 shows all teams and 2 shows only followed teams. It starts at 1, matching the selection
     * set in initBottomView.
     */
    private var mType: Int = 1

    private fun setContentVisibility(datas: List<AnchorHotInfoItem>) {
        if (datas.isEmpty()) {
            anchor_rv.visibility = View.GONE
            fl_empty.visibility = View.VISIBLE
        } else {
            anchor_rv.visibility = View.VISIBLE
            fl_empty.visibility = View.GONE
        }
    }
    private var isFirstGuide = true

    /**
     * The featured anchor, set from the first sorted refresh result. It is read by parseUrl,
     * startVideo and the featured-area click handlers.
     */
    internal var hotLive: AnchorInfo? = null
    private fun startLiveActivity(item: AnchorInfo) {
        // Only the anchorId is taken from the item; the flag is the same fixed value for every
        // launch.
        LiveLauncher.toLiveActivity(
            this@AnchorLiveFragment,
            LiveParams().apply {
                anchorId = item.anchorId
                flag = 131072
            }
        )
    }

    /**
     * Recomputed in parseUrl. While true, the player runs without a controller, the web view is
     * shown as a mask and the sound is muted.
     */
    private var isForbidden = false
    private var liveVideoManager: BaseLiveVideoManager? = null

    /**
     * Fills the card from hotLive, then chooses a stream. A robot anchor plays the virtual
     * manager's default URL with a Referer header taken from DomainCacheManager. Otherwise a
     * logged-out user gets the first quoted quality, falling back to the second when it is empty,
     * and a logged-in user gets the second directly.
     */
    internal fun parseUrl() {
        hotLive?.run {
            anchor_card.visibility = View.VISIBLE
            tv_team_name.text = title
            tv_nick.text = nickName
            ImgLoadUtil.loadWrapAvatar(
                mContext,
                headImageUrl,
                iv_photo,
                AppUtils.getDimension(R.dimen.dp_32).toInt(),
                AppUtils.getDimension(R.dimen.dp_32).toInt()
            )
            // anchorHot is a string, so it is parsed to a long before NumberFormat formats it.
            tv_follow_num.text = NumberFormat.format(StringParser.toLong(anchorHot))
            val urlString = playAddr
            val isRobot = this.isRobot == 1
            // The block check uses the league id turned into a string.
            isForbidden = UserResourceRepository.isBlock("" + leagueId)
            if (isRobot) {
                liveVideoManager = VirtualLiveVideoManager()
                liveVideoManager!!.initUrl(urlString)
                val extraHeaders = HashMap<String, String>()
                extraHeaders["Referer"] = DomainCacheManager.getInstance().videoPlayUrl
                startVideo(liveVideoManager?.defaultPlayUrl, extraHeaders)
            } else {
                liveVideoManager = LiveVideoManager()
                liveVideoManager!!.initUrl(urlString)
                var playUrl: String?
                if (!LoginManager.isLogin()) {
                    playUrl = liveVideoManager?.getPlayUrl("高清")
                    if (TextUtils.isEmpty(playUrl)) {
                        playUrl = liveVideoManager?.getPlayUrl("原画质")
                    }
                } else {
                    playUrl = liveVideoManager?.getPlayUrl("原画质")
                }
                startVideo(playUrl, null)
            }
        }
    }

    /**
     * Does nothing while the fragment is not resumed or the URL is empty. Otherwise the player is
     * released and re-attached before any new source is set. When the league is blocked, the
     * animation web view is overlaid and the stream URL is not started.
     */
    private fun startVideo(playUrl: String?, extraHeaders: Map<String, String>?) {
        if (!isResumed) return
        if (!TextUtils.isEmpty(playUrl)) {
            if (mVideoView != null) mVideoView!!.release()
            if (mVideoView != null) {
                mVideoView?.removeMask()
                addView(fl_live_video_container,mVideoView)
                if (isForbidden) {
                    mVideoView?.setVideoController(null)
                    mLiveWebView?.setBackgroundColor(Color.BLACK)
                    if (!TextUtils.isEmpty(hotLive?.animUrl)) {
                        mLiveWebView?.loadUrl(hotLive?.animUrl?:null)
                    }
                    mVideoView?.addMask(mLiveWebView)
                } else {
                    mVideoView?.setVideoController(standardVideoController)
                    if (playUrl != null) {
                        mVideoView?.run {
                            setUrl(playUrl, extraHeaders)
                            start()
                        }
                    }
                }
            }
            // Muting is applied after either branch so that a blocked league stays silent.
            if (isForbidden) {
                mVideoView?.isMute = true
            }
        }
    }

    /**
     * The anchor refresh always runs; the team fetch runs only when the bottom panel is shown.
     */
    override fun initData() {
        showPageLoading()
        mAnchorVM?.refresh()
        if (isShowBottom!!) {
            mAnchorVM?.getAnchorLives()
        }
    }

    override fun loadOnResume() {
        super.loadOnResume()
    }

    override fun enableLazyData(): Boolean = true

    /**
     * Pull-to-refresh repeats initData's requests without showing the loading page.
     */
    override fun onRefreshData() {
        super.onRefreshData()
        mAnchorVM?.refresh()
        if (isShowBottom!!) {
            mAnchorVM?.getAnchorLives()
        }
    }

    override fun onLoadMoreData() {
        super.onLoadMoreData()
        // The page result is delivered through loadMoreData, which replaces the grid contents.
        mAnchorVM?.loadMore()
    }

    /**
     * The global render mode is set to 0 here and 1 in onPause, so it follows whether this
     * fragment is in the foreground. The player is released and re-attached. It restarts only if
     * it is visible and the first load is done, and stays muted when blocked. The shadow is
     * changed only when it does not match the current skin.
     */
    override fun onResume() {
        super.onResume()
        SuperPlayerGlobalConfig.getInstance().renderMode = 0
        mVideoView?.release()
        if (mVideoView != null) {
            addView(fl_live_video_container,mVideoView)
            if (isForbidden) {
                mVideoView?.setVideoController(null)
            } else {
                mVideoView?.setVideoController(standardVideoController)
                if (ViewUtils.isVisible(mVideoView) && !isFirstLoad) {
                    mVideoView?.start()
                }
            }
        }
        if (isForbidden) {
            mVideoView?.isMute = true
        }
        if (SkinUpdateManager.getInstance().isDarkSkin) {
            if (sliding_layout.getShadowHeight() != 0) {
                sliding_layout.setShadowHeight(0)
            }
        } else {
            if (sliding_layout.getShadowHeight() == 0) {
                sliding_layout.setShadowHeight(CommondUtil.dp2px(4))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the player attached, so onResume can release and restart it.
        SuperPlayerGlobalConfig.getInstance().renderMode = 1
        mVideoView?.pause()
    }

    /**
     * The banner and player are stopped and released before super tears down the view, while the
     * lazily cached views are still attached.
     */
    override fun onDestroyView() {
        tv_banner.stop()
        tv_banner.destroy()
        mVideoView?.removeMask()
        mVideoView?.release()
        super.onDestroyView()
    }
}
