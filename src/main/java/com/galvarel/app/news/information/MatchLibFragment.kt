/*
 * Runs a match library screen: a header holds a grid of hot competitions for football or
 * basketball, a grid of followed competitions the user can reorder and edit, and tabs that load
 * grouped competitions into a sticky expandable list below. MatchLibVM supplies the data through
 * LiveData streams that bindEvent observes, and flowMap, rebuilt from each followed list, decides
 * which list rows show as followed. Toggling follow in the list adds or removes entries in
 * dragAdapter, with a cap of 30, and leaving edit mode asks to save only when the view model
 * reports a change. initVM must run before initView, and initView before bindEvent, because later
 * code dereferences mPresenter and the header views with !!. Login, logout, league-attention and
 * hot-schedule events all reload through initData.
 */
package com.galvarel.app.news.information

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.zalsabex.support.content.res.SkinCompatResources
import com.galvarel.app.base.base.ScreenUtils
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams
import com.galvarel.app.base.baselib.api.HotScheduleManager
import com.galvarel.app.base.baselib.api.MatchLibSubTabAdapter
import com.galvarel.app.base.baselib.api.MatchLibTabAdapter
import com.galvarel.app.base.baselib.api.MatchLibVM
import com.galvarel.app.base.baselib.api.data.LeagueAttentionEvent
import com.galvarel.app.base.baselib.constant.RouterIntent
import com.galvarel.app.base.baselib.data.MatchEnum
import com.galvarel.app.base.baselib.data.UserInfo
import com.galvarel.app.base.baselib.entity.LogoutEvent
import com.galvarel.app.base.baselib.widget.StickyExpandListview
import com.galvarel.app.base.baselib.widget.drag.ItemDragHelperCallback
import com.galvarel.app.base.baselib.widget.drag.MatchDragAdapter
import com.galvarel.app.base.baselib.widget.drag.MatchLib
import com.galvarel.app.base.baselib.widget.drag.MatchLibExpandAdapter
import com.galvarel.app.base.baselib.widget.drag.MatchLibGroup
import com.galvarel.app.base.baselib.widget.drag.NearMatchAdapter
import com.galvarel.app.base.baselib.widget.drag.OnDragAdapterListener
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView
import com.galvarel.app.base.common.base.BaseRefreshFragment
import com.galvarel.app.base.common.manager.LoginManager
import com.galvarel.app.base.common.utils.AndroidSpUtils
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil
import com.galvarel.app.base.common.widget.CommonTitleBar
import com.galvarel.app.base.common.widget.TabAdapter
import com.galvarel.app.base.common.widget.TabSelector
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog
import com.galvarel.app.base.config.match.MatchESportConfig
import com.galvarel.app.base.manager.VibratorManager
import com.galvarel.app.base.rxjava.RxJavaUtils
import com.galvarel.app.base.rxjava.task.RxAsyncTask
import com.galvarel.app.news.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhihu.matisse.internal.utils.UIUtils
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Header views are found once in initHead and initNearMatch and kept in nullable fields, so every
 * later use goes through ?. or !!.
 */
class MatchLibFragment : BaseRefreshFragment() {
    /**
     * Read only by initHead to choose the starting game-type tab; with the value 1 the else branch
     * selects index 0.
     */
    private val sportType: Int = 1
    /**
     * Passed to getNearMatch at startup, so the hot grid first loads with the same id that a tap
     * on tv_zq sends.
     */
    private val sportId = "1" //football 1, basketball 2.

    /**
     * Inflated in initView and added as the list's header; almost every header widget below is
     * looked up inside it, so it must exist before initHead and initNearMatch run.
     */
    private var headView: View? = null

    private var commonTitleBar: CommonTitleBar? = null
    private var placeholderView: PlaceholderView? = null
    var expandAdapter: MatchLibExpandAdapter? = null
    private var expandListview: StickyExpandListview? = null
    /**
     * Assigned in initVM; the observers in bindEvent and the call in initView dereference it with
     * !!.
     */
    var mPresenter: MatchLibVM? = null

    //观察中
    var dragAdapter: MatchDragAdapter? = null
    /**
     * Flipped by the iv_edit and tv_down clicks and set by a long press; initData resets it to
     * false without touching the adapters, which is why the bus handlers call
     * updateEditMode(false) before initData.
     */
    private var isEdit = false // 当前模式，正常浏览/编辑状态
    private var tv_down: TextView? = null
    private var iv_edit: ImageView? = null
    private var dragRecyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var rl_rv_head: RelativeLayout? = null
    private var tv_near: TextView? = null
    private var tv_focus: TextView? = null
    private var tv_zq: TextView? = null
    private var tv_lq: TextView? = null
    private var recyclerView_match_near: RecyclerView? = null
    private var titlebg: View? = null
    private var iv_xiala: ImageView? = null
    private var iv_xiala2: ImageView? = null
    private var subPlaceholderView: PlaceholderView? = null
    private var layoutFiFa: ViewGroup? = null
    private var layoutClube: ViewGroup? = null
    private var layoutFiba: ViewGroup? = null
    //电竞
    private var layoutEsport: ViewGroup? = null

    //赛程排名
    private var ll_sjpm: View? = null

    private var tabCountrySelector: RecyclerView? = null
    private var tabGameTypeSelector: TabSelector<MatchLibSubTabAdapter.SelectorBean>? = null

    private var tabGameTypeAdapter: MatchLibTabAdapter? = null
    private var tabCountryAdapter: MatchLibSubTabAdapter? = null
    private var tabESportTypeAdapter: TabAdapter<String>? = null
    private var nearMatchAdapter: NearMatchAdapter? = null

    /**
     * Region-tab index passed with the game-type position to getLibGroup; a game-type switch sets
     * it to 1 for the first tab, 3 for the second and 0 for esports, and initData reuses it on
     * reload.
     */
    private var subIndex: Int = 0

    /**
     * The full hot list after padding to at least 9 entries; the iv_xiala_hotpoint toggle shows
     * either its first 9 or its first 3 entries.
     */
    private var matchLibs: List<MatchLib>? = null
    /**
     * Followed list as last loaded; the collapsed state shows only its first 3 entries, the
     * expanded state shows all of them.
     */
    private var matchLibs_gz: List<MatchLib>? = null
    private var isExpand: Boolean = true
    private var isExpand_gz = true
    private var rl_tips: RelativeLayout? = null
    private var rl_attention_bottom: RelativeLayout? = null

    private var choiceDialog: ChoiceDialog? = null
    private var iv_xiala_hotpoint_2: FrameLayout? = null

    /**
     * Maps tournamentId to each followed entry and is rebuilt on every successful myHotMatchData.
     * While it is still null, libGroupData marks every row as not followed.
     */
    private var flowMap: Map<Long, MatchLib>? = null

    /**
     * True while game-type tab 2 is selected; it routes region-tab clicks to getTournamentDataList
     * and makes a group click open a detail screen instead of expanding the group.
     */
    private var isSelectedESport = false
    override fun initVM() {
        mPresenter = getViewModel(MatchLibVM::class.java)
    }

    /**
     * super.onClick runs first; then only the ids in this when block are handled.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            // Reloads the hot grid with "1", the same id as sportId, and swaps the background and
            // text colours so the tapped tab is highlighted and tv_lq takes the skin colour.
            R.id.tv_zq -> {
                VibratorManager.optGlobeVibrator()
                mPresenter?.getNearMatch("1")
                titlebg?.background =
                    SkinCompatResources.getDrawable(context, R.drawable.nav_ziliaoku_zq)
                tv_zq?.setTextColor(SkinCompatResources.getColor(context, R.color.color_67B6FF))
                tv_lq?.setTextColor(
                    SkinCompatResources.getColor(
                        context,
                        R.color.skin_9BA7BD_67B6FF
                    )
                )
            }

            // Toggles ll_sjpm between GONE and VISIBLE; updateEditMode also sets it, so entering
            // edit mode hides it no matter what this toggle did.
            R.id.iv_sjpm -> {
                //切换赛程排名的显示
                if (ll_sjpm != null) {
                    if (ll_sjpm!!.visibility == View.GONE) {
                        ll_sjpm!!.visibility = View.VISIBLE
                    } else {
                        ll_sjpm!!.visibility = View.GONE
                    }
                }
            }

            // Mirror of tv_zq: reloads the hot grid with "2" and moves the highlight and the title
            // background to the basketball side.
            R.id.tv_lq -> {
                VibratorManager.optGlobeVibrator()
                mPresenter?.getNearMatch("2")
                tv_lq?.setTextColor(SkinCompatResources.getColor(context, R.color.color_67B6FF))
                tv_zq?.setTextColor(
                    SkinCompatResources.getColor(
                        context,
                        R.color.skin_9BA7BD_67B6FF
                    )
                )
                titlebg?.background =
                    SkinCompatResources.getDrawable(context, R.drawable.nav_ziliaoku_lq)
            }

            // Opens the login route only when no user is logged in; taps while logged in do
            // nothing.
            R.id.tv_login -> {
                if (!LoginManager.isLogin()) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation(context)
                }
            }

            // Example: with 12 hot entries, the expanded state shows entries 0–8 and the collapsed
            // state shows entries 0–2; a list shorter than the threshold is shown whole.
            R.id.iv_xiala_hotpoint -> {
                isExpand = !isExpand
                if (isExpand) {
                    if ((matchLibs?.size ?: 0) >= 9) {
                        nearMatchAdapter?.setNewData(matchLibs?.subList(0, 9))
                    } else {
                        nearMatchAdapter?.setNewData(matchLibs)
                    }
                    iv_xiala?.setImageResource(R.drawable.icon_zhankai_2)
                } else {
                    if ((matchLibs?.size ?: 0) >= 3) {
                        nearMatchAdapter?.setNewData(matchLibs?.subList(0, 3))
                    } else {
                        nearMatchAdapter?.setNewData(matchLibs)
                    }
                    iv_xiala?.setImageResource(R.drawable.icon_zhankai_1)
                }
            }

            // Expanded, the followed container is 154dp tall and shows every entry; collapsed, it
            // is 54dp and shows at most 3. The -1 width is LayoutParams.MATCH_PARENT.
            R.id.iv_xiala_hotpoint_2 -> {
                isExpand_gz = !isExpand_gz
                if (isExpand_gz) {
                    rl_rv_head?.layoutParams = LinearLayout.LayoutParams(
                        -1,
                        UIUtils.dp2px(context, 154f)
                    )
                    dragAdapter?.setNewData(matchLibs_gz)
                    iv_xiala2?.setImageResource(R.drawable.icon_zhankai_2)
                } else {
                    rl_rv_head?.layoutParams = LinearLayout.LayoutParams(
                        -1,
                        UIUtils.dp2px(context, 54f)
                    )
                    if ((matchLibs_gz?.size ?: 0) >= 3) {
                        dragAdapter?.setNewData(matchLibs_gz?.subList(0, 3))
                    } else {
                        dragAdapter?.setNewData(matchLibs_gz)
                    }
                    iv_xiala2?.setImageResource(R.drawable.icon_zhankai_1)
                }
            }

            R.id.tv_near -> {
                visbleNearMatch(true)
            }

            R.id.tv_focus -> {
                // One-time guide: the stored value starts at the default -1, so the first tap
                // launches MatchGuideActivity with type 2 and stores 2, and later taps skip it.
                var i = AndroidSpUtils.getInt("guide_matchlib_2", -1)
                if (null == i || i != 2) {
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    MatchGuideActivity.start(bundle, requireContext())
                    AndroidSpUtils.put("guide_matchlib_2", 2)
                }
                visbleNearMatch(false)
            }
        }
    }

    /**
     * true shows the hot recycler and hides rl_bj and the followed panel; false does the reverse
     * and calls reloadTips so the followed panel matches the login state.
     */
    private fun visbleNearMatch(isVisble: Boolean) {
        if (isVisble) {
            headView?.findViewById<View>(R.id.rl_bj)?.visibility = View.GONE
            tv_near?.setTextColor(SkinCompatResources.getColor(context, R.color.white))
            tv_focus?.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.skin_748298_99ffffff
                )
            )
            headView?.findViewById<View>(R.id.ll_recycler_near)?.visibility = View.VISIBLE
            headView?.findViewById<View>(R.id.ll_recycler_focus)?.visibility = View.GONE
            tv_near?.background = SkinCompatResources.getDrawable(context, R.drawable.btn_zlk)
            tv_focus?.background = SkinCompatResources.getDrawable(context, R.drawable.btn_zlk_2)
        } else {
            headView?.findViewById<View>(R.id.rl_bj)?.visibility = View.VISIBLE
            tv_focus?.setTextColor(SkinCompatResources.getColor(context, R.color.white))
            tv_near?.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.skin_748298_99ffffff
                )
            )
            headView?.findViewById<View>(R.id.ll_recycler_near)?.visibility = View.GONE
            headView?.findViewById<View>(R.id.ll_recycler_focus)?.visibility = View.VISIBLE
            reloadTips()
            tv_focus?.background = SkinCompatResources.getDrawable(context, R.drawable.btn_zlk)
            tv_near?.background = SkinCompatResources.getDrawable(context, R.drawable.btn_zlk_2)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_data_layout
    }

    /**
     * Order matters here: headView is inflated before initHead looks up its children. initHead
     * calls isEdit(false) while expandAdapter is still null, so its loop over groups runs zero
     * times. initNearMatch must run before the tv_near!! and tv_focus!! calls at the end.
     */
    override fun initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar) as CommonTitleBar?

        expandListview = findViewById(R.id.list_view) as StickyExpandListview?
        headView = LayoutInflater.from(context).inflate(
            R.layout.head_match_data_layout,
            expandListview, false
        )
        ll_sjpm = headView?.findViewById(R.id.ll_sjpm)
        placeholderView = findViewById(R.id.placeholder) as PlaceholderView?
        val padding = resources.getDimension(R.dimen.dp_14).toInt()
        commonTitleBar?.rightImageButton?.setPadding(
            padding, padding, (padding * 0.8f).toInt(), padding
        )
        initHead()
        expandListview?.addHeaderView(headView)
        // A group-layout view given to setHeaderView, separate from the addHeaderView header added
        // just above.
        expandListview?.setHeaderView(
            LayoutInflater.from(context)
                .inflate(R.layout.item_match_lib_group_outside, expandListview, false)
        )
        expandAdapter = MatchLibExpandAdapter(expandListview)
        // Only the hot grid is requested here; the followed list and the groups come from
        // initData.
        expandListview?.setAdapter(expandAdapter)
        initNearMatch()
        mPresenter!!.getNearMatch(sportId)
        VibratorManager.addVibratorView(tv_near!!)
        VibratorManager.addVibratorView(tv_focus!!)
    }

    /**
     * Sets up the 3-column hot grid with an empty adapter that myNearMatchData fills later, and
     * wires the header tabs and expand toggles to this fragment's onClick.
     */
    private fun initNearMatch() {
        recyclerView_match_near =
            headView?.findViewById(R.id.recyclerView_match_near)
        nearMatchAdapter = NearMatchAdapter(ArrayList<MatchLib>())
        recyclerView_match_near?.layoutManager =
            RecyclerViewLayoutManagerUtil.getGridLayoutManager(context, 3)
        tv_near = headView?.findViewById(R.id.tv_near)
        tv_focus = headView?.findViewById(R.id.tv_focus)
        rl_attention_bottom = headView?.findViewById(R.id.rl_attention_bottom)
        iv_xiala_hotpoint_2 = headView?.findViewById(R.id.iv_xiala_hotpoint_2)
        tv_near?.setOnClickListener(this)
        tv_focus?.setOnClickListener(this)
        titlebg = headView?.findViewById(R.id.title_bg_2)
        iv_xiala = headView?.findViewById(R.id.iv_xiala)
        iv_xiala2 = headView?.findViewById(R.id.iv_xiala_2)
        recyclerView_match_near?.adapter = nearMatchAdapter
        tv_zq = headView?.findViewById(R.id.tv_zq)
        tv_zq?.setOnClickListener(this)
        tv_lq = headView?.findViewById(R.id.tv_lq)
        tv_lq?.setOnClickListener(this)

        headView?.findViewById<View>(R.id.iv_xiala_hotpoint)?.setOnClickListener(this)
        iv_xiala_hotpoint_2?.setOnClickListener(this)
    }

    /**
     * Shows tv_down in place of iv_edit while editing, and expands every group in edit mode or
     * collapses every group otherwise; the loop bound is 0 while the adapter or its data is null.
     */
    private fun isEdit(bd: Boolean) {
        if (bd) {
            iv_edit?.visibility = View.GONE
            tv_down?.visibility = View.VISIBLE
        } else {
            iv_edit?.visibility = View.VISIBLE
            tv_down?.visibility = View.GONE
        }
        for (i in 0 until (expandAdapter?.data?.size ?: 0)) {
            if (bd) {
                expandListview?.expandGroup(i)
            } else {
                expandListview?.collapseGroup(i)
            }
        }
    }

    /**
     * Guide type 1 is launched on every resume until "guide_matchlib_1" holds 1, which is written
     * right after the first launch.
     */
    override fun onResume() {
        super.onResume()
        var i = AndroidSpUtils.getInt("guide_matchlib_1", -1)
        if (null == i || i != 1) {
            val bundle = Bundle()
            bundle.putInt("type", 1)
            MatchGuideActivity.start(bundle, requireContext())
            AndroidSpUtils.put("guide_matchlib_1", 1)
        }
    }

    /**
     * Binds the followed grid and the tab selectors. The sub-placeholder height is two thirds of
     * the screen, so a 2400px screen gives 1600px.
     */
    private fun initHead() {
        iv_edit = headView?.findViewById(R.id.iv_edit)
        tv_down = headView?.findViewById(R.id.tv_down)
        subPlaceholderView = headView?.findViewById(R.id.sub_placeholder)
        val params = subPlaceholderView?.layoutParams
        params?.height = ScreenUtils.getScreenHeight(context) * 2 / 3
        subPlaceholderView?.layoutParams = params
        isEdit(false)
        dragRecyclerView = headView!!.findViewById(R.id.recyclerView_head)
        rl_rv_head = headView!!.findViewById(R.id.rl_rv_head)
        rl_tips = headView?.findViewById(R.id.rl_login_tips)
        headView?.findViewById<View>(R.id.tv_login)?.setOnClickListener(this)
        tabCountrySelector = headView!!.findViewById(R.id.tab_selector)
        tabGameTypeSelector = headView!!.findViewById(R.id.tab_match)
        layoutFiFa = headView!!.findViewById(R.id.layout_fifa)
        //队伍榜单
        layoutClube = headView!!.findViewById(R.id.rl_club)
        layoutFiba = headView!!.findViewById(R.id.rl_fiba)
        headView?.findViewById<View>(R.id.iv_sjpm)?.setOnClickListener(this)
        //电竞
        layoutEsport = headView!!.findViewById(R.id.rl_esport_rank)
        val columnCount = 3
        dragRecyclerView?.layoutManager =
            GridLayoutManager(context, columnCount)
        // The callback is attached to the drag recycler, but drags start only through startDrag
        // calls in the listener below.
        val callBack = ItemDragHelperCallback()
        itemTouchHelper = ItemTouchHelper(callBack)
        itemTouchHelper!!.attachToRecyclerView(dragRecyclerView)
        dragAdapter = MatchDragAdapter(context)
        // isEdit is still false here, so the grid starts in browse mode.
        dragAdapter?.setEditMode(isEdit)
        dragAdapter?.setDragAdapterListener(object : OnDragAdapterListener {
            // A long press enters edit mode on both adapters before starting the drag, then
            // updates isEdit and expands every group, so one gesture both enters editing and picks
            // up the item.
            override fun onLongPress(viewHolder: BaseViewHolder, position: Int) {
                updateEditMode(true)
                if (itemTouchHelper != null) {
                    itemTouchHelper!!.startDrag(viewHolder)
                }
                isEdit = true
                isEdit(isEdit)
            }

            // Starts a drag without changing the mode flags; when MatchDragAdapter calls this is
            // decided inside that adapter.
            override fun onPress(viewHolder: BaseViewHolder, position: Int) {
                if (itemTouchHelper != null) {
                    itemTouchHelper!!.startDrag(viewHolder)
                }
            }
        })

        dragRecyclerView?.adapter = dragAdapter
        tabGameTypeAdapter = MatchLibTabAdapter()

        // Tab order from createGameTypeTab gives positions 0, 1 and 2; the click listener treats 2
        // as esports.
        tabGameTypeAdapter?.setData(createGameTypeTab())
        tabGameTypeSelector?.setAdapter(tabGameTypeAdapter)
        if (sportType == 2) {
            tabGameTypeSelector?.setSelectItem(1)
        } else if (sportType == -2) {
            tabGameTypeSelector?.setSelectItem(2)
        } else {
            tabGameTypeSelector?.setSelectItem(0)
        }

        // The region tabs start from createCountryTab; only its first bean is created selected.
        tabCountryAdapter = MatchLibSubTabAdapter()
        tabCountrySelector?.layoutManager =
            RecyclerViewLayoutManagerUtil.getHorizontalLinearLayoutManagerSmooth(context)
        tabCountrySelector?.adapter = tabCountryAdapter
        tabCountryAdapter?.setNewData(createCountryTab())
    }

    /**
     * Requires initView to have run, because the placeholder is dereferenced with !!.
     */
    override fun getPlaceholderView(): PlaceholderView {
        return placeholderView!!
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindEvent() {
        // A retry on the page error reruns initData, which reloads both the followed list and the
        // groups.
        placeholderView!!.setPageErrorRetryListener { initData() }
        // The title bar listener is registered with an empty body, so title bar clicks cause no
        // action here.
        commonTitleBar!!.setListener { _, _, _ ->
        }

        // iv_edit and tv_down share the same toggle. Leaving edit mode goes through showDialog,
        // which asks to save only if the followed list changed.
        iv_edit!!.setOnClickListener {
            isEdit = !isEdit
            isEdit(isEdit)
            updateEditMode(isEdit)
            if (!isEdit) {
                showDialog()
            }
        }

        tv_down?.setOnClickListener {
            isEdit = !isEdit
            isEdit(isEdit)
            updateEditMode(isEdit)
            if (!isEdit) {
                showDialog()
            }
        }
        // All three rank entries open the same route; only the "type" extra differs (2 here, 1 for
        // layoutClube, 3 for layoutFiba).
        layoutFiFa!!.setOnClickListener {
            ARouter.getInstance().build("/SCORE/MatchLibDetailRankActivity")
                .withInt("type", 2)
                .navigation(mContext)
        }
        //队伍榜单
        layoutClube!!.setOnClickListener {
            ARouter.getInstance().build("/SCORE/MatchLibDetailRankActivity")
                .withInt("type", 1)
                .navigation(mContext)
        }
        layoutFiba!!.setOnClickListener {
            ARouter.getInstance().build("/SCORE/MatchLibDetailRankActivity")
                .withInt("type", 3)
                .navigation(mContext)
        }
        //电竞赛程排名
        layoutEsport!!.setOnClickListener {
            RouterIntent.startCompetetionMatchHonorActivity(activity)
        }

        // Hides the page loading that initData showed. On success it keeps the expand state: with
        // 5 followed entries and the list collapsed, only 3 are shown.
        mPresenter!!.myHotMatchData.observe(this) { result ->
            hidePageLoading()
            if (result.isSuccessed) {
                matchLibs_gz = result.data
                // All followed entries go into the map, keyed by tournamentId. Entries created
                // with setIsEdit(false), such as default football matches, are included too, so
                // the group list shows them as followed.
                flowMap =
                    matchLibs_gz?.associateBy { it.tournamentId }
                if (isExpand_gz) {
                    dragAdapter?.setNewData(matchLibs_gz)
                } else {
                    if ((matchLibs_gz?.size ?: 0) >= 3) {
                        dragAdapter?.setNewData(matchLibs_gz?.subList(0, 3))
                    } else {
                        dragAdapter?.setNewData(matchLibs_gz)
                    }
                }
            } else {
                showPageError(result.errorMsg)
            }
        }
        mPresenter!!.myNearMatchData.observe(this) { result ->
            if (null != nearMatchAdapter && null != result) {
                // 不足 9 个时用空占位补齐
                if (result.size < 9) {
                    val i = 9 - result.size
                    for (j in 1..i) {
                        val mathlib =
                            MatchLib()
                        mathlib.isEmpty = true
                        result.add(mathlib)
                    }
                }

                matchLibs = result
                // After padding the list has at least 9 entries, so both subList calls stay in
                // range; expanded shows 9 and collapsed shows 3.
                if (isExpand) {
                    nearMatchAdapter?.setNewData(result.subList(0, 9))
                } else {
                    if (result.size >= 3) {
                        nearMatchAdapter?.setNewData(result.subList(0, 3))
                    } else {
                        nearMatchAdapter?.setNewData(result.subList(0, 9))
                    }
                }
                nearMatchAdapter?.notifyDataSetChanged()
            }
        }

        // Ends edit mode on both adapters and hands the current followed list to
        // updateOriginFollow and HotScheduleManager.saveSelectCache; the isEdit field itself is
        // left unchanged.
        mPresenter!!.saveLibData.observe(this) { result ->
            hideDialogLoading()
            if (result.isSuccessed) {
                updateEditMode(false)
                showToastMsgLong("操作成功")
                mPresenter!!.updateOriginFollow(dragAdapter!!.data)
                HotScheduleManager.saveSelectCache(dragAdapter!!.data)
            } else {
                showToastMsgLong("操作失败")
            }
        }

        tabGameTypeSelector!!.setOnItemClickListener(object :
            TabSelector.OnItemClickListener<MatchLibSubTabAdapter.SelectorBean>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItem(
                item: MatchLibSubTabAdapter.SelectorBean,
                position: Int
            ) {
                // Loading is shown before the request; the libGroupData observer hides it.
                VibratorManager.optGlobeVibrator()
                showDialogLoading()
                tabGameTypeAdapter!!.selected(position)
                // Esports swaps the region tabs for game titles and loads the first title's
                // tournaments, passing the followed list. An empty title list makes the name "",
                // which getESportGameType maps to the KOG code.
                if (position == 2) {
                    isSelectedESport = true
                    tabCountryAdapter?.setNewData(createESportGameTypeTab())
                    subIndex = 0
                    mPresenter!!.getTournamentDataList(
                        getESportGameType(
                            tabCountryAdapter?.getItem(0)?.tabName ?: ""
                        ), dragAdapter!!.data
                    )
                } else {
                    isSelectedESport = false
                    tabCountryAdapter!!.setNewData(createCountryTab())
                    // Restores the region tabs and selects tab 1 for the first game type or tab 3
                    // otherwise; for example, the basketball tab (position 1) requests
                    // getLibGroup(1, 3).
                    tabCountryAdapter?.selected(if (position == 0) 1 else 3)
                    subIndex = if (position == 0) 1 else 3
                    mPresenter?.getLibGroup(position, subIndex)
                }
            }
        })

        tabCountryAdapter?.setOnItemClickListener { adapter, _, position ->
            VibratorManager.optGlobeVibrator()
            showDialogLoading()
            tabCountryAdapter?.selected(position)
            // For esports the bean's title picks the game code; subIndex is not updated in this
            // branch.
            if (isSelectedESport) {
                val bean = adapter?.getItem(position) as MatchLibSubTabAdapter.SelectorBean
                mPresenter!!.getTournamentDataList(
                    getESportGameType(bean.tabName ?: ""),
                    dragAdapter!!.data
                )
            } else {
                // Expanded groups are collapsed before the reload, so no group stays open against
                // data that is being replaced.
                for (i in 0 until expandAdapter!!.groupCount) {
                    if (expandListview!!.isGroupExpanded(i)) {
                        expandListview!!.collapseGroup(i)
                    }
                }
                subIndex = position
                mPresenter!!.getLibGroup(tabGameTypeAdapter!!.selectPosition, position)
            }
        }

        // Both loaders are hidden first. An empty result or a failure clears the list and shows
        // the placeholder, with the no-data image or the network image plus the error message.
        mPresenter!!.libGroupData.observe(this) { result ->
            hideDialogLoading()
            subPlaceholderView!!.hideLoading()
            if (result.isSuccessed) {
                if (result.data == null || result.data!!.isEmpty()) {
                    expandAdapter!!.setNewData(ArrayList())
                    subPlaceholderView!!.visibility = View.VISIBLE
                    subPlaceholderView!!.setEmptyImage(R.drawable.wushuju_01)
                    subPlaceholderView!!.showEmpty("暂无数据")
                } else {
                    subPlaceholderView!!.visibility = View.GONE
                    result.data?.forEach {
                        // Esports groups carry an Int follow flag and are matched by their own id,
                        // because addESportMatchToHot stores the group id as tournamentId. Other
                        // groups mark each child with a Boolean matched by tournamentId.
                        if (it?.isESport == true) {
                            it.isFollow = if (flowMap?.contains(it.id) == true) 1 else 0
                        } else {
                            it?.let { group ->
                                group.list?.forEach { child ->
                                    child.isFollow =
                                        flowMap?.contains(child.tournamentId) == true
                                }
                            }
                        }
                    }
                    expandAdapter!!.setNewData(result.data)
                }
            } else {
                expandAdapter!!.setNewData(ArrayList())
                subPlaceholderView!!.visibility = View.VISIBLE
                subPlaceholderView!!.setEmptyImage(R.drawable.wuwangluo01)
                subPlaceholderView!!.showEmpty(result.errorMsg)
            }
        }
        //热门赛事
        nearMatchAdapter!!.setOnItemClickListener { _, _, position ->
            val matchLib = nearMatchAdapter!!.getItem(position) ?: return@setOnItemClickListener

            // The four esports codes open the game data screen with the adapter's whole current
            // list, which can include the empty placeholders added to reach 9; other sports open
            // the competition detail.
            if (matchLib.sportType == MatchEnum.DOTA.code ||
                matchLib.sportType == MatchEnum.CS.code ||
                matchLib.sportType == MatchEnum.LOL.code ||
                matchLib.sportType == MatchEnum.KOG.code
            ) {
                RouterIntent.startGameDataDetailActivity(
                    activity,
                    id = matchLib.id,
                    sportId = matchLib.sportId,
                    isShowTitleBar = true,
                    matchLibs = ArrayList<MatchLib?>(nearMatchAdapter!!.data)
                )
            } else {
                //跳转到赛事详情
                ActivityLauncher.matchLibDetailActivity(
                    activity, MatchLibDetailParams(
                        matchLib.sportId,
                        matchLib.id.toString(),
                        matchLib.currentSeasonId.toString()
                    )
                )
            }
        }
        //关注中
        dragAdapter!!.setOnItemClickListener { _, _, position ->
            val matchLib = dragAdapter!!.getItem(position) ?: return@setOnItemClickListener

            // Followed entries are copies built from list rows, so this handler reads
            // tournamentId, sportType and seasonId where the hot grid reads id, sportId and
            // currentSeasonId.
            if (matchLib.sportType == MatchEnum.DOTA.code ||
                matchLib.sportType == MatchEnum.CS.code ||
                matchLib.sportType == MatchEnum.LOL.code ||
                matchLib.sportType == MatchEnum.KOG.code
            ) {
                RouterIntent.startGameDataDetailActivity(
                    activity,
                    id = matchLib.tournamentId,
                    sportId = matchLib.sportType,
                    isShowTitleBar = true,
                    matchLibs = ArrayList<MatchLib?>(dragAdapter!!.data)
                )
            } else {
                //跳转到赛事详情
                ActivityLauncher.matchLibDetailActivity(
                    activity, MatchLibDetailParams(
                        matchLib.sportType,
                        matchLib.tournamentId.toString(),
                        matchLib.seasonId.toString()
                    )
                )
            }
        }

        //拖拽的删除键监听事件
        dragAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {

                // The entry is marked unfollowed and compareData runs while it is still in
                // dragAdapter.data; the list is refreshed only when compareData returns true, and
                // the entry is removed afterwards.
                val matchLib = dragAdapter!!.getItem(position) ?: return@setOnItemChildClickListener
                matchLib.isFollow = false
                if (mPresenter!!.compareData(
                        expandAdapter!!.data,
                        dragAdapter!!.data
                    )
                ) {
                    expandAdapter!!.notifyDataSetChanged()
                }
                dragAdapter!!.remove(position)
            }
        }

        // Returning true consumes every group click, so only this handler expands or collapses a
        // group.
        expandListview!!.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (isSelectedESport) {
                if (groupPosition < 0 || groupPosition > expandAdapter!!.data.size) {
                    return@setOnGroupClickListener true
                }
                // An esports group opens its game data screen; its follow state sets
                // isShowTitleBar and its child list is passed along.
                val bean = expandAdapter!!.data[groupPosition] ?: return@setOnGroupClickListener true
                RouterIntent.startGameDataDetailActivity(
                    activity,
                    id = bean.id,
                    sportId = bean.sportId,
                    isShowTitleBar = bean.isFollow(),
                    matchLibs = bean.list as ArrayList<MatchLib?>?
                )
                return@setOnGroupClickListener true
            }

            val imageView: View? = v?.findViewById(R.id.arrow_image)
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition)
                imageView?.rotation = 0f
            } else {
                parent.expandGroup(groupPosition)
                imageView?.rotation = 180f
                parent.setSelectedGroup(groupPosition)
            }
            return@setOnGroupClickListener true
        }

        //子项关注点击事件
        expandAdapter!!.setOnChildSelectClickListener { _, v, groupPosition, childPosition, _ ->
            //电竞
            if (childPosition == -1) {
                addESportMatchToHot(v, groupPosition)
                return@setOnChildSelectClickListener
            }

            val currentMatchLib =
                expandAdapter!!.getChild(groupPosition, childPosition) as MatchLib
            // Position of this tournament in the followed list; a negative value means it is not
            // there.
            val index = mPresenter!!.findById(
                dragAdapter!!.data,
                currentMatchLib.tournamentId
            )
            if (!currentMatchLib.isFollow) {
                if (index < 0) {

                    // The cap counts the current followed entries: with 30 entries, 30 > 29 and
                    // the add is refused.
                    if (dragAdapter!!.itemCount > 29) {
                        showToastMsgLong("已达可添加上限（30）")
                        return@setOnChildSelectClickListener
                    }

                    currentMatchLib.isFollow =
                        !currentMatchLib.isFollow

                    v?.findViewById<View>(R.id.iv_selector)?.isSelected =
                        currentMatchLib.isFollow

                    // A fresh MatchLib is built instead of adding the row object, so the followed
                    // list holds its own entries. Football default matches get setIsEdit(0), and
                    // every other entry gets 1.
                    val matchLib = MatchLib()
                    matchLib.tournamentId = currentMatchLib.tournamentId
                    matchLib.cnAlias = currentMatchLib.cnAlias
                    matchLib.cnName = currentMatchLib.cnName
                    matchLib.logo = currentMatchLib.logo
                    matchLib.isFollow = currentMatchLib.isFollow
                    matchLib.seasonId = currentMatchLib.seasonId
                    matchLib.sportType = currentMatchLib.sportType
                    matchLib.logoUrl = currentMatchLib.logoUrl
                    matchLib.type = currentMatchLib.type
                    if (1 == currentMatchLib.sportType) {
                        matchLib.setIsEdit(if (mPresenter!!.isDefaultMatch(currentMatchLib.cnAlias)) 0 else 1)
                    } else {
                        matchLib.setIsEdit(1)
                    }
                    dragAdapter!!.addData(matchLib)
                } else {
                    // The row was unfollowed but already in the followed list: the flag is set
                    // back to followed and the toast is shown, but the selector view is not
                    // updated.
                    currentMatchLib.isFollow =
                        !currentMatchLib.isFollow
                    showToastMsgLong("该赛事已关注")
                }
            } else {
                // Football default matches cannot be unfollowed here. A followed row missing from
                // the followed list is left as it is.
                if (1 == currentMatchLib.sportType) {
                    if (mPresenter!!.isDefaultMatch(currentMatchLib.cnAlias)) {
                        return@setOnChildSelectClickListener
                    }
                }
                if (index >= 0) {
                    currentMatchLib.isFollow =
                        !currentMatchLib.isFollow
                    v?.findViewById<View>(R.id.iv_selector)?.isSelected =
                        currentMatchLib.isFollow
                    dragAdapter!!.remove(index)
                }
            }
        }

        //子项点击事件
        expandListview!!.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val data = expandAdapter!!.getChild(groupPosition, childPosition) as MatchLib

            //跳转到赛事详情
            ActivityLauncher.matchLibDetailActivity(
                activity, MatchLibDetailParams(
                    data.sportType,
                    data.tournamentId.toString(),
                    data.seasonId.toString()
                )
            )
            false
        }

        // Login, logout and league-attention events all leave edit mode and reload; login also
        // refreshes the tips panel.
        LiveEventBus
            .get("KEY_UserLoginSuccess", UserInfo::class.java)
            .observe(this) {
                updateEditMode(false)
                initData()
                reloadTips()
            }

        LiveEventBus
            .get("KEY_LogoutEvent", LogoutEvent::class.java)
            .observe(this) {
                updateEditMode(false)
                initData()
            }

        LiveEventBus
            .get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent::class.java)
            .observe(this) {
                updateEditMode(false)
                initData()
            }

        // The reload is posted through ScheduleChangeSingleTask, which calls initData on the UI
        // thread only while the fragment is still added.
        LiveEventBus
            .get("SCORE_HOT_SCHEDULE_CHANGE", Long::class.java)
            .observe(this) {
                RxJavaUtils.executeAsyncSingleTask(ScheduleChangeSingleTask(this))
            }
    }

    /**
     * Shows page loading, which the myHotMatchData observer hides, then requests the followed list
     * and the groups for the current tab (tab 0 if the tab adapter is not yet created). When
     * logged out both edit buttons are hidden; when logged in only iv_edit is shown.
     */
    override fun initData() {
        showPageLoading()
        mPresenter!!.getMyHotMatch()
        mPresenter!!.getLibGroup(if (null != tabGameTypeAdapter) tabGameTypeAdapter!!.selectPosition else 0, subIndex)
        isEdit = false
        if (!LoginManager.isLogin()) {
            iv_edit?.visibility = View.GONE
            tv_down?.visibility = View.GONE
        } else {
            iv_edit?.visibility = View.VISIBLE
        }
        reloadTips()
    }

    /**
     * The tips panel and the followed panel are switched on whether LoginManager.getUserInfo() is
     * non-null.
     */
    private fun reloadTips() {
        if (LoginManager.getUserInfo() != null) {
            rl_rv_head?.visibility = View.VISIBLE
            rl_tips?.visibility = View.GONE
            rl_attention_bottom?.setBackgroundResource(R.drawable.img_zlk_01_2)
            iv_xiala_hotpoint_2?.visibility = View.VISIBLE
        } else {
            rl_rv_head?.visibility = View.GONE
            rl_tips?.visibility = View.VISIBLE
            rl_attention_bottom?.setBackgroundResource(R.drawable.img_zlk_04)
            iv_xiala_hotpoint_2?.visibility = View.GONE
        }
    }

    override fun processClick(view: View) {

    }

    /**
     * If isChanged reports no change, edit mode simply ends. Otherwise one dialog is created once
     * and reused, a second call while it is showing returns early, and the listener is set again
     * on each call.
     */
    private fun showDialog() {
        if (!mPresenter!!.isChanged(dragAdapter!!.data)) {
            updateEditMode(false)
            return
        }

        if (choiceDialog == null) {
            choiceDialog =
                ChoiceDialog(requireContext(), "是否保存此次编辑内容？")
        }
        if (choiceDialog!!.isShowing) {
            return
        }
        choiceDialog!!.setSureOrCancelListener(object : ChoiceDialog.SureOrCancelListener {
            // Cancel ends edit mode and calls getOriginFollow.
            override fun cancel() {
                choiceDialog!!.dismiss()
                updateEditMode(false)
                mPresenter?.getOriginFollow()
            }

            // Confirm saves the current followed list; the saveLibData observer then hides the
            // loading and ends edit mode.
            override fun sure() {
                choiceDialog!!.dismiss()
                showDialogLoading()
                mPresenter?.saveFollow(dragAdapter!!.data)
            }
        })
        choiceDialog?.show()
    }

    /**
     * Group-level follow toggle for esports rows, whose follow flag is an Int (1 or 0); the
     * followed list is searched by the group id.
     */
    private fun addESportMatchToHot(
        v: View?,
        groupPosition: Int
    ) {
        val currentMatchLib = expandAdapter?.data?.get(groupPosition)
        val index =
            mPresenter?.findById(
                dragAdapter?.data,
                currentMatchLib?.id!!
            )
        if (currentMatchLib != null && currentMatchLib.isFollow()) {

            // Default matches, found by cnAlias, stay followed; otherwise the entry is removed
            // only if it is in the followed list.
            if (mPresenter!!.isDefaultMatch(currentMatchLib.cnAlias)) {
                return
            }

            if ((index ?: -1) >= 0) {
                currentMatchLib.isFollow = 0
                v?.findViewById<View>(R.id.iv_selector)?.isSelected = currentMatchLib.isFollow()

                dragAdapter?.remove(index!!)
            }
        } else {
            //不能添加重复的
            if ((index ?: -1) >= 0) {
                showToastMsgLong("该赛事已关注")
                return
            }

            if (dragAdapter!!.itemCount > 29) {
                showToastMsgLong("已达可添加上限（30）")
                return
            }
            currentMatchLib?.isFollow = 1
            v?.findViewById<View>(R.id.iv_selector)?.isSelected =
                currentMatchLib != null && currentMatchLib.isFollow()

            // The new entry's tournamentId is the group id, its logo comes from logoUrl and its
            // sportType from sportId, so it can be matched through flowMap and opened from the
            // followed grid.
            val matchLib = MatchLib()
            matchLib.tournamentId = currentMatchLib?.id!!
            matchLib.cnAlias = currentMatchLib.cnAlias
            matchLib.cnAlias = currentMatchLib.cnAlias
            matchLib.cnName = currentMatchLib.cnName
            matchLib.logo = currentMatchLib.logoUrl
            matchLib.isFollow = currentMatchLib.isFollow()
            matchLib.sportType = currentMatchLib.sportId
            matchLib.type = currentMatchLib.type
            matchLib.setIsEdit(1)
            dragAdapter!!.addData(matchLib)
        }
    }

    /**
     * Hides ll_sjpm while editing and passes the mode to both adapters; it does not touch the
     * isEdit field or group expansion, so callers pair it with isEdit(...) where needed.
     */
    private fun updateEditMode(idEdit: Boolean) {
        if (idEdit) {
            ll_sjpm?.visibility = View.GONE
        } else {
            ll_sjpm?.visibility = View.VISIBLE
        }
        dragAdapter!!.setEditMode(idEdit)
        expandAdapter!!.setEditMode(idEdit)
    }

    /**
     * 赛程切换
     */
    private fun createGameTypeTab(): List<MatchLibSubTabAdapter.SelectorBean> {
        // These positions (0, 1, 2) are the values the game-type listener and getLibGroup receive;
        // only the first tab is created selected.
        val list: MutableList<MatchLibSubTabAdapter.SelectorBean> = ArrayList()
        list.add(MatchLibSubTabAdapter.SelectorBean("足球", true))
        list.add(MatchLibSubTabAdapter.SelectorBean("篮球", false))
        list.add(MatchLibSubTabAdapter.SelectorBean("电竞", false))
        return list
    }

    /**
     * 赛程切换 -》 电竞 二级分类
     */
    private fun createESportGameTypeTab(): List<MatchLibSubTabAdapter.SelectorBean> {
        // Only titles enabled in MatchESportConfig are added, in a fixed order; only the DOTA bean
        // is created selected, so no bean is preselected when DOTA is disabled.
        val list: MutableList<MatchLibSubTabAdapter.SelectorBean> = ArrayList()
        if (MatchESportConfig.isShowDOTA2()) {
            list.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.DOTA.desc, true))
        }
        if (MatchESportConfig.isShowCSGO()) {
            list.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.CS.desc, false))
        }
        if (MatchESportConfig.isShowLOL()) {
            list.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.LOL.desc, false))
        }
        if (MatchESportConfig.isShowKOG()) {
            list.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.KOG.desc, false))
        }
        return list
    }

    /**
     * Maps a tab title back to its MatchEnum code; any name that matches none of the first three,
     * including "", gives the KOG code.
     */
    private fun getESportGameType(name: String): Int {
        return if (MatchEnum.DOTA.desc == name) {
            MatchEnum.DOTA.code
        } else if (MatchEnum.CS.desc == name) {
            MatchEnum.CS.code
        } else if (MatchEnum.LOL.desc == name) {
            MatchEnum.LOL.code
        } else {
            MatchEnum.KOG.code
        }
    }

    /**
     * 二级分类切换
     */
    private fun createCountryTab(): ArrayList<MatchLibSubTabAdapter.SelectorBean> {
        // Seven region tabs; the tapped position is passed straight to getLibGroup as the
        // sub-index, with defaults 1 for the first game type and 3 for the second.
        val list = ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        list.add(MatchLibSubTabAdapter.SelectorBean("洲际", true))
        list.add(MatchLibSubTabAdapter.SelectorBean("欧洲", false))
        list.add(MatchLibSubTabAdapter.SelectorBean("亚洲", false))
        list.add(MatchLibSubTabAdapter.SelectorBean("南美", false))
        list.add(MatchLibSubTabAdapter.SelectorBean("北美", false))
        list.add(MatchLibSubTabAdapter.SelectorBean("非洲", false))
        list.add(MatchLibSubTabAdapter.SelectorBean("大洋", false))
        return list
    }

    /** A hot-schedule change made on another screen: the fragment reloads its hot list and groups. */
    private class ScheduleChangeSingleTask(fragment: MatchLibFragment) :
        RxAsyncTask<MatchLibFragment, MatchLibFragment>(fragment) {
        /**
         * The background step only passes the fragment through; all the work happens in
         * doInUIThread.
         */
        override fun doInThread(fragment: MatchLibFragment): MatchLibFragment = fragment

        override fun doInUIThread(fragment: MatchLibFragment) {
            // The isAdded check keeps initData from running after the fragment has left its host.
            if (fragment.isAdded) {
                fragment.initData()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs no bundle because its starting state is fixed by
         * its fields.
         */
        @JvmStatic
        fun newInstance(): MatchLibFragment {
            return MatchLibFragment()
        }
    }
}
