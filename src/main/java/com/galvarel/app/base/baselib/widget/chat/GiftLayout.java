/*
 * Builds a two-tab panel for a live chat: a paged grid of gifts and a paged grid of pack items,
 * with send, use and cancel buttons and labels for ticket and diamond balances. Callers pass lists
 * to setGiftsData and setPacksData, which split them into banner pages. The page holders bind each
 * page to a four-column RecyclerView running GiftAdapter or PackAdapter. Tapping a cell stores it
 * in currentGift or currentPack and refreshes every bound grid. The buttons hand that selection to
 * caller-set listeners, and the pack buttons stay disabled until a Runnable posted on the shared
 * Handler enables them again.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.GiftCompatUrl;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.baselib.R;
import com.syvovan.banner.BannerView;
import com.syvovan.banner.holder.BannerHolderCreator;
import com.syvovan.banner.holder.BaseBannerHolder;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 类描述: 直播礼物区域
 */
@SuppressLint("SetTextI18n")
public class GiftLayout extends FrameLayout {
    /**
     * Gift pager; each page holds one chunk of the gift list and is drawn as one grid by
     * BannerHolder.
     */
    private BannerView<List<Gift>> bannerView;
    /**
     * firstGift is element 0 of the last non-empty list given to setGiftsData, and onShowDialog
     * makes it the selection again. currentGift is what the gift send button passes on; it stays
     * null until onShowDialog or a tap sets it.
     */
    private Gift firstGift;
    private Gift currentGift;
    /**
     * Same pairing for pack items. currentPack decides which pack button selectPackTab shows, and
     * removePackItem resets it to null whenever it removes an item outright.
     */
    private LivePackData firstPack;
    private LivePackData currentPack;
    /**
     * giftListener receives currentGift, packGiftListener receives currentPack.replaceGift(), and
     * the two OnPackSendClickListener fields receive the LivePackData itself. Any of them may be
     * null; every click handler checks before calling.
     */
    private OnLayoutClickListener giftListener;
    private OnLayoutClickListener packGiftListener;
    private OnPackSendClickListener packUseListener;
    private OnPackSendClickListener packCancelListener;
    private onMoneyClickLisenter moneyListener;
    private onTicketClickLisenter ticketListener;
    /**
     * Both labels hold a prefix followed by a number, and getTicket and getMoney read their values
     * back out of this text.
     */
    private TextView tvTicket;
    private TextView tvMoney;
    private TextView tvGiftSend, tvPackUse, tvPackCancel, tvPackSend;
    private RelativeLayout rlLayoutClose;
    private TextView tvTabGift, tvTabPack;
    private View vGiftLine, vPackLine;
    private RelativeLayout rlPack;
    private FrameLayout frameLayout;
    private RelativeLayout rlPackPage;
    private BannerView<List<LivePackData>> packView;
    private LinearLayout rlPackNull;
    /**
     * flowLikeView floats text over the ticket label and flowLikeView2 over the diamond label;
     * layout listeners in init keep their left margins on those labels.
     */
    private FlowLikeView flowLikeView, flowLikeView2;

    /**
     * Description popup shared by all pack cells; showDesc places it and the touch listener in
     * PackAdapter hides it.
     */
    private TextView tvDesc;

    /**
     * RecyclerView of each bound page, so updateGift and updatePack can notify every grid;
     * setGiftsData and setPacksData clear them before new pages are set.
     */
    private List<RecyclerView> recyclerGift = new ArrayList<>();
    private List<RecyclerView> recyclerPack = new ArrayList<>();
    /**
     * Posted on handler to enable buttons again after a delay; one shared instance per button
     * group lets removeCallbacks cancel the pending post.
     */
    private ViewEnableRunnable giftSendRunnable, packSendRunnable;
    private ViewPackUserAndCancelRunnable packUseAndCancelRunnable;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the view; clearRunnable
     * sets it to null.
     */
    private Handler handler = new Handler();
    /**
     * Working copy of the pack items; setPacksData refills it, and the remove, use and cancel
     * methods change its items before rebuilding pages.
     */
    private List<LivePackData> packList = new ArrayList<>();

    /**
     * Every constructor ends in init, which inflates the layout into this view and wires all
     * listeners.
     */
    public GiftLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public GiftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View.OnClickListener dismissListener;

    /**
     * Called with the clicked view when the close area is tapped.
     */
    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Drops every pending re-enable post and nulls the handler. After this, every handler != null
     * check skips scheduling, so a button disabled by a later click is not enabled again by a
     * timer.
     */
    public void clearRunnable() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Order matters: the Runnables must exist before setSendBtSelected(false) and
     * rlGift.performClick() run, because the first posts giftSendRunnable.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_gift_layout, this, true);
        RelativeLayout rlGift = findViewById(R.id.rl_chat_gift);
        rlPack = findViewById(R.id.rl_chat_pack);
        frameLayout = findViewById(R.id.frame_gift_layout);
        tvDesc = findViewById(R.id.tv_pack_desc);
        rlPackPage = findViewById(R.id.rl_live_pack_page);
        tvTabGift = findViewById(R.id.tv_tab_gift);
        vGiftLine = findViewById(R.id.view_chat_gift_line);
        tvTabPack = findViewById(R.id.tv_tab_pack);
        vPackLine = findViewById(R.id.view_chat_pack_line);
        bannerView = findViewById(R.id.bannerView);
        packView = findViewById(R.id.packView);
        rlPackNull = findViewById(R.id.ll_pack_null);
        tvGiftSend = findViewById(R.id.tv_send);
        tvPackUse = findViewById(R.id.tv_pack_use);
        tvPackCancel = findViewById(R.id.tv_pack_no_use);
        tvPackSend = findViewById(R.id.tv_pack_gift);
        tvTicket = findViewById(R.id.tv_money);
        // Default text until setTicket and setMoney arrive; the two-character prefix is what
        // operationTicket and operationMoney strip off.
        tvTicket.setText("球票0");
        tvMoney = findViewById(R.id.ballDiamondNumber);
        tvMoney.setText("球钻0");
        rlLayoutClose = findViewById(R.id.rl_gift_close);
        flowLikeView = findViewById(R.id.flow_like_view);
        flowLikeView2 = findViewById(R.id.flow_like_view2);
        // When recharge is closed, the diamond icon and count are drawn at half opacity, and the
        // click handler below ignores taps.
        if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
            findViewById(R.id.ivBallDiamondNumber).setAlpha(0.5f);
            tvMoney.setAlpha(0.5f);
        }
        // 礼物发送按钮恢复可用
        giftSendRunnable = new ViewEnableRunnable(tvGiftSend);
        // 专属礼物发送按钮恢复可用
        packSendRunnable = new ViewEnableRunnable(tvPackSend);
        packUseAndCancelRunnable = new ViewPackUserAndCancelRunnable(tvPackUse, tvPackCancel);
        // Shows the plain send state and disables the gift send button for 400 ms.
        setSendBtSelected(false);
        rlGift.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            selectGiftTab();
        });
        // Starts on the gift tab by running the listener above, which also triggers the vibrator
        // call.
        rlGift.performClick();
        rlPack.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            selectPackTab();
        });
        // Unlike the pack buttons, this click is not throttled here and may pass a null
        // currentGift if nothing was selected yet.
        tvGiftSend.setOnClickListener(v -> {
            if (giftListener != null) {
                giftListener.onSendClick(currentGift);
            }
        });
        VibratorManager.INSTANCE.addVibratorView(tvGiftSend);
        // Does nothing without a listener or a selected pack; otherwise disables the button for
        // one second and sends the Gift built from the pack.
        tvPackSend.setOnClickListener(v -> {
            if (packGiftListener != null) {
                if (currentPack == null) {
                    return;
                }
                tvPackSend.setEnabled(false);
                // Removing the earlier post first keeps only one re-enable pending, so the
                // one-second wait restarts from the latest click.
                if (handler != null) {
                    handler.removeCallbacks(packSendRunnable);
                    handler.postDelayed(packSendRunnable, 1000);
                }
                packGiftListener.onSendClick(currentPack.replaceGift());
            }
        });
        // Use and cancel share one Runnable that enables both buttons, so a click on either locks
        // both for one second.
        tvPackUse.setOnClickListener(v -> {
            if (packUseListener != null) {
                if (currentPack == null) {
                    return;
                }
                tvPackUse.setEnabled(false);
                tvPackCancel.setEnabled(false);
                if (handler != null) {
                    handler.removeCallbacks(packUseAndCancelRunnable);
                    handler.postDelayed(packUseAndCancelRunnable, 1000);
                }
                packUseListener.onSendClick(currentPack);
            }
        });
        tvPackCancel.setOnClickListener(v -> {
            if (packCancelListener != null) {
                if (currentPack == null) {
                    return;
                }
                tvPackUse.setEnabled(false);
                tvPackCancel.setEnabled(false);
                if (handler != null) {
                    handler.removeCallbacks(packUseAndCancelRunnable);
                    handler.postDelayed(packUseAndCancelRunnable, 1000);
                }
                packCancelListener.onSendClick(currentPack);
            }
        });
        tvTicket.setOnClickListener(v -> {
            if (ticketListener != null) {
                ticketListener.onClick();
            }
        });
        // Recharge state is checked again at click time, so a closed channel blocks moneyListener.
        tvMoney.setOnClickListener(v -> {
            if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
                return;
            }
            if (moneyListener != null) {
                moneyListener.onClick();
            }
        });
        rlLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
            }
        });
        // Keeps flowLikeView's left margin on the ticket label's x-coordinate in the window,
        // recomputed only when the label's width changes.
        tvTicket.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            private int lastWidth = 0;

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int w = tvTicket.getWidth();
                // The lastWidth == 0 test keeps retrying while the label still measures zero
                // width.
                if (w != lastWidth || lastWidth == 0) {
                    lastWidth = w;
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int leftMargin = location[0];
                    // The cast needs flowLikeView's parent to be a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) flowLikeView.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    flowLikeView.setLayoutParams(layoutParams);
                }
            }
        });

        tvMoney.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            private int lastWidth = 0;

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int w = tvMoney.getWidth();
                if (w != lastWidth || lastWidth == 0) {
                    lastWidth = w;
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int leftMargin = location[0];
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) flowLikeView2.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    flowLikeView2.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * setRlPack only swaps the field; the click listener set in init stays on the inflated view.
     */
    public RelativeLayout getRlPack() {
        return rlPack;
    }

    public void setRlPack(RelativeLayout rlPack) {
        this.rlPack = rlPack;
    }

    /**
     * Shows the pack page and at most one pack button. Every button is hidden first, then one is
     * chosen from currentPack, so repeated calls never leave two visible.
     */
    private void selectPackTab() {
        vPackLine.setVisibility(View.VISIBLE);
        vGiftLine.setVisibility(View.INVISIBLE);
        bannerView.setVisibility(View.GONE);
        rlPackPage.setVisibility(View.VISIBLE);
        tvPackUse.setVisibility(View.GONE);
        tvPackCancel.setVisibility(View.GONE);
        tvPackSend.setVisibility(View.GONE);
        tvGiftSend.setVisibility(View.GONE);
        tvTabGift.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF));
        tvTabPack.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_67B6FF));
        // With no pack items, no button is shown.
        if (packList.isEmpty()) {
            return;
        }
        // With items but no selection the send button shows, though its click returns early until
        // a pack is chosen.
        if (currentPack == null) {
            tvPackSend.setVisibility(View.VISIBLE);
        } else {
            if (currentPack.getArticleType() == 1) {// 专属礼物
                tvPackSend.setVisibility(View.VISIBLE);
            } else {
                // 如果该礼包状态是使用中 userStatus=1
                if (currentPack.getUserStatus() == 1) {
                    tvPackCancel.setVisibility(View.VISIBLE);
                } else {
                    // Resets the background before showing, so a reused button starts in the plain
                    // state.
                    tvPackUse.setBackgroundResource(R.drawable.bg_send_gift_unselected);
                    tvPackUse.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the gift pager and only the gift send button; the pack buttons are hidden whatever
     * currentPack holds.
     */
    private void selectGiftTab() {
        vGiftLine.setVisibility(View.VISIBLE);
        vPackLine.setVisibility(View.INVISIBLE);
        bannerView.setVisibility(View.VISIBLE);
        rlPackPage.setVisibility(View.GONE);
        tvPackUse.setVisibility(View.GONE);
        tvPackCancel.setVisibility(View.GONE);
        tvPackSend.setVisibility(View.GONE);
        tvTabPack.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF));
        tvTabGift.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_67B6FF));
        tvGiftSend.setVisibility(View.VISIBLE);
    }

    /**
     * 设置礼物列表数据
     */
    public void setGiftsData(List<Gift> list) {
        // A null list is ignored. An empty list keeps the old firstGift but still rebuilds the
        // pages from it.
        if (list != null) {
            if (!list.isEmpty()) {
                firstGift = list.get(0);
            }
            recyclerGift.clear();
            // partList is given a size of 8, and each page is laid out by BannerHolder in four
            // columns.
            bannerView.setPages(ListUtil.partList(list, 8), new BannerHolderCreator<List<Gift>, BaseBannerHolder<? super List<Gift>>>() {
                @Override
                public BaseBannerHolder<? super List<Gift>> onCreateBannerHolder() {
                    return new BannerHolder();
                }
            });
        }
    }

    /**
     * 设置专属礼物列表数据
     */
    public void setPacksData(List<LivePackData> list) {
        // Clearing first is why callers pass a copy; passing packList itself would empty the input
        // and fall into the empty branch.
        packList.clear();
        if (list != null) {
            // An empty list shows the empty view and hides every pack button, but returns before
            // the pages and recyclerPack are rebuilt, and firstPack and currentPack keep their
            // values.
            if (list.isEmpty()) {
                rlPackNull.setVisibility(View.VISIBLE);
                packView.setVisibility(View.GONE);
                tvPackUse.setVisibility(View.GONE);
                tvPackCancel.setVisibility(View.GONE);
                tvPackSend.setVisibility(View.GONE);
                return;
            }
            packList.addAll(list);
            firstPack = packList.get(0);
            rlPackNull.setVisibility(View.GONE);
            packView.setVisibility(View.VISIBLE);
            // Re-points currentPack at the new object with the same articleId and marks it
            // selected; with no match it keeps the old object.
            if (currentPack != null) {
                for (LivePackData item : packList) {
                    if (item.getArticleId().equals(currentPack.getArticleId())) {
                        item.setSelected(true);
                        currentPack = item;
                        break;
                    }
                }
                // Refreshes the pack buttons for the matched item; this also shows the pack page
                // and hides the gift pager.
                selectPackTab();
            }
            // Only grids bound for the new pages are added back by PackHolder, so updatePack
            // notifies current pages.
            recyclerPack.clear();
            packView.setPages(ListUtil.partList(packList, 8), new BannerHolderCreator<List<LivePackData>, BaseBannerHolder<? super List<LivePackData>>>() {
                @Override
                public BaseBannerHolder<? super List<LivePackData>> onCreateBannerHolder() {
                    return new PackHolder();
                }
            });
        }
    }

    /**
     * 删除专属礼物，刷新列表
     *
     * @param articleId 礼物的唯一id
     */
    public void removePackItem(String articleId) {
        // Takes one unit of the item with articleId, rebuilds the pages and returns to the page
        // that was shown. If getViewPager() returns null, no page is restored.
        int currentVpPosition = -1;
        try {
            if (packView.getViewPager() != null) {
                currentVpPosition = packView.getViewPager().getCurrentItem();
            }
            if (!packList.isEmpty()) {
                LivePackData delData = null;
                for (LivePackData item : packList) {
                    if (item.getArticleId().equals(articleId)) {
                        // An item with count 3 drops to 2 and stays in the list; only an item with
                        // count 1 or less is removed.
                        if (item.getCount() > 1) {
                            item.setCount(item.getCount() - 1);
                        } else {
                            delData = item;
                        }
                        break;
                    }
                }
                if (delData != null) {
                    packList.remove(delData);
                    // Once an item is gone the selection is cleared, so selectPackTab shows the
                    // send button until a new pick.
                    currentPack = null;
                }
                // A copy, because setPacksData clears packList before reading its argument.
                List<LivePackData> testList = new ArrayList<>(packList);
                setPacksData(testList);
            }
            // Restores the page that was showing. It steps back one page when the old index is
            // past the last page, since removing an item can remove the last page.
            if (-1 != currentVpPosition) {
                // Example: 17 items give (17 + 7) / 8 = 3 pages, indices 0 to 2; removing one
                // leaves 16, so the last index is (16 + 7) / 8 - 1 = 1 and index 2 moves back to
                // 1.
                if (currentVpPosition > (packList.size() + 7) / 8 - 1) {
                    packView.getViewPager().setCurrentItem(currentVpPosition - 1);
                } else {
                    packView.getViewPager().setCurrentItem(currentVpPosition);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 使用专属礼物，刷新列表
     *
     * @param articleId 礼物的唯一id
     */
    public void usePackData(String articleId, int articleType) {
        // Marks the item with articleId in use and every other item of the same articleType not in
        // use, then rebuilds the pages and keeps the shown page.
        int currentVpPosition = -1;
        try {
            if (packView.getViewPager() != null) {
                currentVpPosition = packView.getViewPager().getCurrentItem();
            }
            if (!packList.isEmpty()) {
                List<LivePackData> testList = new ArrayList<>();
                for (LivePackData item : packList) {
                    // Items of other types keep their userStatus, so one item per type can be in
                    // use.
                    if (articleType == item.getArticleType()) {
                        if (articleId.equals(item.getArticleId())) {
                            item.setUserStatus(1);
                        } else {
                            item.setUserStatus(0);
                        }
                    }
                    testList.add(item);
                }
                setPacksData(testList);
            }
            if (-1 != currentVpPosition) {
                packView.getViewPager().setCurrentItem(currentVpPosition);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 取消使用专属礼物，刷新列表
     *
     * @param articleId 礼物的唯一id
     */
    public void notUsePack(String articleId, int articleType) {
        // Clears the in-use mark of the matching item only; other items keep their status.
        // Rebuilds pages like usePackData.
        int currentVpPosition = -1;
        try {
            if (packView.getViewPager() != null) {
                currentVpPosition = packView.getViewPager().getCurrentItem();
            }
            if (!packList.isEmpty()) {
                List<LivePackData> testList = new ArrayList<>();
                for (LivePackData item : packList) {
                    if (articleType == item.getArticleType()) {
                        if (articleId.equals(item.getArticleId())) {
                            item.setUserStatus(0);
                        }
                    }
                    testList.add(item);
                }
                setPacksData(testList);
            }
            if (-1 != currentVpPosition) {
                packView.getViewPager().setCurrentItem(currentVpPosition);
            }
        } catch (Exception e) {
        }
    }

    public void setGiftSendClickListener(OnLayoutClickListener listener) {
        this.giftListener = listener;
    }

    public void setPackSendGiftListener(OnLayoutClickListener listener) {
        this.packGiftListener = listener;
    }

    public void setOnPackUseListener(OnPackSendClickListener listener) {
        this.packUseListener = listener;
    }

    public void setOnPackCancelListener(OnPackSendClickListener listener) {
        this.packCancelListener = listener;
    }

    public void setOnMoneyClickListener(onMoneyClickLisenter listener) {
        this.moneyListener = listener;
    }

    public void setOnTicketClickListener(onTicketClickLisenter listener) {
        this.ticketListener = listener;
    }

    /**
     * The prefix comes from R.string.qiu_zuan and the number from getMoney(String).
     */
    public void setMoney(String money) {
        tvMoney.setText(getContext().getString(R.string.qiu_zuan) + getMoney(money));
    }

    /**
     * Returns whole values without decimals and others with two: "12.0" gives "12" and "3.5" gives
     * "3.50". Empty or unparsable input gives "0".
     */
    private static String getMoney(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            double value = Double.parseDouble(amount);
            long whole = (long) value;
            if (value == whole) {
                return whole + "";
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                String formatted = df.format(value);
                return TextUtils.isEmpty(formatted) ? "0" : formatted;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Unlike setMoney, the ticket text is appended as given, so a value with decimals later makes
     * getTicket return 0.
     */
    public void setTicket(String ticket) {
        tvTicket.setText(getContext().getString(R.string.qiu_piao) + ticket);
    }

    /**
     * Reads the balance back from the label text, not from a stored number.
     */
    public double getMoney() {
        return operationMoney(tvMoney.getText().toString());
    }

    private double operationMoney(String text) {
        // Drops the first two characters, the prefix: "球钻12.50" gives 12.5. Text of two characters
        // or fewer is parsed whole and, failing that, yields 0.
        if (text.length() > 2) {
            text = text.substring(2);
        }
        try {
            return Double.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Integer.valueOf accepts only whole numbers, so "球票1.5" fails and gives 0.
     */
    private int operationTicket(String text) {
        if (text.length() > 2) {
            text = text.substring(2);
        }
        try {
            return Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getTicket() {
        String m = tvTicket.getText().toString();
        return operationTicket(m);
    }

    /**
     * Each time the dialog opens, the first gift and first pack become the selection again, and
     * every bound grid redraws.
     */
    public void onShowDialog() {
        // 每次打开重置状态
        if (currentGift != null) {
            currentGift.setSelected(false);
        }
        if (firstGift != null) {
            firstGift.setSelected(true);
            currentGift = firstGift;
        }
        updateGift();
        if (currentPack != null) {
            currentPack.setSelected(false);
        }
        if (firstPack != null) {
            firstPack.setSelected(true);
            currentPack = firstPack;
        }
        updatePack();
    }

    /**
     * notifyDataSetChanged on every page grid, since a selection change can move the highlight
     * from one page to another.
     */
    private void updateGift() {
        try {
            for (RecyclerView recyclerView : recyclerGift) {
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePack() {
        try {
            for (RecyclerView recyclerView : recyclerPack) {
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the lian_ji text and selected background. false shows zeng_song and disables the
     * button for 400 ms through giftSendRunnable.
     */
    public void setSendBtSelected(boolean isSelected) {
        if (tvGiftSend != null) {
            tvGiftSend.isSelected();
            if (isSelected) {
                tvGiftSend.setText(getContext().getString(R.string.lian_ji));
                tvGiftSend.setBackgroundResource(R.drawable.bg_send_gift_selected2);
            } else {
                tvGiftSend.setText(getContext().getString(R.string.zeng_song));
                tvGiftSend.setBackgroundResource(R.drawable.bg_send_gift_unselected);
                tvGiftSend.setEnabled(false);
                if (handler != null) {
                    handler.removeCallbacks(giftSendRunnable);
                    handler.postDelayed(giftSendRunnable, 400);
                }
            }
        }
    }

    /**
     * Disables the gift send button for two seconds and resets its look; a call while it is
     * already disabled returns without restarting the timer.
     */
    public void setSendGiftProBtSelected(boolean isSelected) {
        if (tvGiftSend != null) {
            if (!tvGiftSend.isEnabled()) {
                return;
            }
            tvGiftSend.setText(getContext().getString(R.string.zeng_song));
            tvGiftSend.setBackgroundResource(R.drawable.bg_send_gift_unselected);
            tvGiftSend.setEnabled(false);
            if (handler != null) {
                handler.removeCallbacks(giftSendRunnable);
                handler.postDelayed(giftSendRunnable, 2000);
            }
        }
    }

    /**
     * Empty text is ignored. Type 1 floats over the ticket label, any other type over the diamond
     * label; the text is padded with eight spaces and given the label's width plus 10 dp and its
     * height.
     */
    public void addLikeView(String context, int type) {
        if (TextUtils.isEmpty(context)) {
            return;
        }
        if (type == 1) {
            flowLikeView.addLikeView("        " + context, tvTicket.getWidth() + DensityUtil.dip2px(getContext(), 10), tvTicket.getHeight());
        } else {
            flowLikeView2.addLikeView("        " + context, tvMoney.getWidth() + DensityUtil.dip2px(getContext(), 10), tvMoney.getHeight());
        }
    }

    /**
     * Shows desc above the touched cell with the text's right edge 4 dp left of the cell's right
     * edge. Only the measured text width is used, so padding of tvDesc is not counted.
     */
    private void showDesc(View v, String desc) {
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(desc);
        //组件坐标
        int[] location = new int[2];
        //主区域坐标
        int[] frameLocation = new int[2];
        //获取组件在屏幕内的坐标
        v.getLocationOnScreen(location);
        //获取主区域在屏幕内的坐标
        frameLayout.getLocationOnScreen(frameLocation);
        //计算文字宽度
        float txtWidth = tvDesc.getPaint().measureText(desc);
        // Example: a cell at x 300 and 120 px wide, text 200 px wide and 4 dp as 12 px give a left
        // margin of 300 + 120 - 200 - 12 = 208.
        int leftMargin = 0;
        //描述文字右边与组件右边对齐
        leftMargin = location[0] + v.getWidth() - (int) txtWidth - DisplayUtil.dip2px(4);
        // Top margin is the cell's y relative to the main frame, raised by half the cell height
        // and lowered by 4 dp.
        int topMargin = location[1] - frameLocation[1] - v.getHeight() / 2 + DisplayUtil.dip2px(4);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvDesc.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        tvDesc.setLayoutParams(layoutParams);
    }

    /**
     * Callbacks supplied by the caller for the send, use, cancel, diamond and ticket clicks.
     */
    public interface OnLayoutClickListener {
        void onSendClick(Gift gift);
    }

    public interface OnPackSendClickListener {
        void onSendClick(LivePackData pack);
    }

    public interface onMoneyClickLisenter {
        void onClick();
    }

    public interface onTicketClickLisenter {
        void onClick();
    }

    /**
     * Binds one page of gifts: registers its RecyclerView in recyclerGift and gives it a
     * GiftAdapter on a four-column grid.
     */
    class BannerHolder implements BaseBannerHolder<List<Gift>> {
        @Override
        public void onBindData(View view, List<Gift> giftGroup) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerGift.add(recyclerView);
            GiftAdapter adapter = new GiftAdapter(view.getContext(), giftGroup);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(GiftLayout.this.getContext(), 4));
        }

        @Override
        public void onPageClick(View view, int i, List<Gift> giftGroup) {

        }

        @Override
        public int getHolderResId() {
            return R.layout.holder_banner_emoji2;
        }
    }

    /**
     * Same binding for pack pages, registering each grid in recyclerPack.
     */
    class PackHolder implements BaseBannerHolder<List<LivePackData>> {
        @Override
        public void onBindData(View view, List<LivePackData> packData) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerPack.add(recyclerView);
            PackAdapter adapter = new PackAdapter(view.getContext(), packData);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(GiftLayout.this.getContext(), 4));
        }

        @Override
        public void onPageClick(View view, int i, List<LivePackData> giftGroup) {

        }

        @Override
        public int getHolderResId() {
            return R.layout.holder_banner_emoji2;
        }
    }

    /**
     * 礼物列表适配器，点击选中礼物
     */
    class GiftAdapter extends BaseMultiItemQuickAdapter<Gift, BaseViewHolder> {
        /**
         * Context given at construction, used only to skip clicks while its Activity is finishing.
         */
        private Context context;

        public GiftAdapter(Context context, List<Gift> data) {
            super(data);
            this.context = context;
            // One item type, 0, so every cell uses the same layout.
            addItemType(0, R.layout.holder_banner_gift_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Gift item, int position) {
            // Only the selected cell loads the animation URL, and only when it contains ".gif" or
            // ".GIF"; other cells show the still image from GiftCompatUrl.
            if (item.isSelected()) {
                helper.getView(R.id.git_contanner).setBackgroundResource(R.drawable.bg_gift_rect_shap);
                if (!TextUtils.isEmpty(item.getAnimationUrl()) && (item.getAnimationUrl().contains(".gif") || item.getAnimationUrl().contains(".GIF"))) {
                    Glide.with(mContext)
                            .load(item.getAnimationUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                } else {
                    Glide.with(mContext)
                            .load(GiftCompatUrl.getImageUrl(item.getAnimationUrl(), item.getImgUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                }
            } else {
                helper.getView(R.id.git_contanner).setBackgroundColor(Color.TRANSPARENT);
                Glide.with(mContext)
                        .load(GiftCompatUrl.getImageUrl(item.getAnimationUrl(), item.getImgUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) helper.getView(R.id.iv_icon));
            }
            String strName = item.getName();
            // Names longer than four characters are cut: "ABCDEFG" becomes "ABCD...".
            if (strName.length() > 4) {
                strName = strName.substring(0, 4) + "...";
            }
            helper.setText(R.id.tv_name, strName);
            // Type 1 gifts are priced in integral with the qiu_piao text; others use getBlance of
            // the price with the qiu_zuan text.
            if (item.getType() == 1) {
                helper.setText(R.id.tv_price, item.getIntegral() + mContext.getString(R.string.qiu_piao));
            } else {
                helper.setText(R.id.tv_price, StringUtils.getBlance(item.getPrice()) + mContext.getString(R.string.qiu_zuan));
            }
            // Clears both the current and the first gift before selecting this one, so only one
            // cell stays highlighted, then redraws every page.
            helper.getView(R.id.git_contanner).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    if (currentGift != null) {
                        currentGift.setSelected(false);
                    }
                    if (firstGift != null) {
                        firstGift.setSelected(false);
                    }
                    item.setSelected(true);
                    currentGift = item;
                    updateGift();
                }
            });
        }
    }


    // 背包物品列表适配器
    class PackAdapter extends BaseMultiItemQuickAdapter<LivePackData, BaseViewHolder> {
        /**
         * Context given at construction, used only for the finishing check in the click handler.
         */
        private Context context;

        public PackAdapter(Context context, List<LivePackData> data) {
            super(data);
            this.context = context;
            addItemType(0, R.layout.holder_banner_pack_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LivePackData item, int position) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            if (item.isSelected()) {
                helper.getView(R.id.git_contanner).setBackgroundResource(R.drawable.bg_gift_rect_shap);
                // Only articleType 1 may show a GIF, and only while selected; other types always
                // show the logo.
                if (1 == item.getArticleType()) {
                    if (!TextUtils.isEmpty(item.getAnimationUrl()) && (item.getAnimationUrl().contains(".gif") || item.getAnimationUrl().contains(".GIF"))) {
                        Glide.with(mContext)
                                .load(item.getAnimationUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into((ImageView) helper.getView(R.id.iv_icon));
                    } else {
                        Glide.with(mContext)
                                .load(item.getLogo())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivIcon);
                    }
                } else {
                    Glide.with(mContext)
                            .load(item.getLogo())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIcon);
                }
            } else {
                helper.getView(R.id.git_contanner).setBackgroundColor(Color.TRANSPARENT);
                if (1 == item.getArticleType()) {
                    Glide.with(mContext)
                            .load(GiftCompatUrl.getImageUrl(item.getAnimationUrl(), item.getImgUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                } else {
                    Glide.with(mContext)
                            .load(item.getLogo())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIcon);
                }
            }
            SpannableStringBuilder nameSpan = new SpannableStringBuilder();
            String strName = item.getName();
            if (strName.length() > 4) {
                strName = strName.substring(0, 4) + "...";
            }
            nameSpan.append(strName);
            // Example: name "ABCDEFG" with count 3 shows "ABCD... X3个", and the colour span covers
            // exactly the four characters of " X3个".
            if (item.getArticleType() == 1 && item.getCount() > 1) {
                String countSuffix = " X" + item.getCount() + "个";
                nameSpan.append(countSuffix);
                nameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2d2d")), nameSpan.length() - countSuffix.length(), nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_name, nameSpan);
            // Starts with the remain text; type 1 clears it for a price, types 2 and 5 append the
            // count, and other types append the days left.
            SpannableStringBuilder spannable = new SpannableStringBuilder(mContext.getString(R.string.remain));
            // Prices are in qiu_zuan through getBlance, except giftType 1, which shows the raw
            // price in qiu_piao.
            if (item.getArticleType() == 1) {// 球钻或者球票
                spannable.clear();
                String strCount = StringUtils.getBlance(item.getPrice()) + mContext.getString(R.string.qiu_zuan);
                if (item.getGiftType() == 1) {
                    strCount = item.getPrice() + mContext.getString(R.string.qiu_piao);
                }
                spannable.append(strCount);
            } else if (item.getArticleType() == 2) {
                String strCount = item.getCount() + "个";
                spannable.append(strCount);

            } else if (item.getArticleType() == 5) {
                String strCount = item.getCount() + "个";
                spannable.append(strCount);
            } else {
                // 有效期描述
                long date = DateUtil.dateToMillis(item.getEndDate(), "yyyy-MM-dd hh:mm:SSS");
                long endDate = date - System.currentTimeMillis();
                int day = DateUtil.millisToDay(endDate);
                String strDay = day + "天";
                spannable.append(strDay);
                if (item.getUserStatus() == 1) {
                    spannable.append(" 使用中");
                    // The colour covers the last three characters, the status word, and leaves the
                    // space before it uncoloured: "5天 使用中" colours only "使用中".
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#19bf00")), spannable.length() - 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            helper.setText(R.id.tv_price, spannable);
            // After moving the selection and redrawing, selectPackTab picks the send, use or
            // cancel button for the tapped item.
            helper.getView(R.id.git_contanner).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    if (currentPack != null) {
                        currentPack.setSelected(false);
                    }
                    if (firstPack != null) {
                        firstPack.setSelected(false);
                    }
                    item.setSelected(true);
                    currentPack = item;
                    updatePack();
                    selectPackTab();
                }
            });
            // Only the selected cell shows its description. Returning false leaves the press
            // unconsumed, so the click still follows the release.
            helper.getView(R.id.git_contanner).setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isSelected()) {
                        showDesc(v, item.getArticleDesc());
                    }
                    return false;
                }
            });
            // Hides the description on release or cancel; returning false lets the view's own
            // click and long-click handling continue.
            helper.getView(R.id.git_contanner).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            tvDesc.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Enables one button when run; static, so it holds no reference to the layout.
     */
    private static class ViewEnableRunnable implements Runnable {

        private View clickView;

        private ViewEnableRunnable(View view) {
            clickView = view;
        }

        @Override
        public void run() {
            if (clickView != null) {
                clickView.setEnabled(true);
            }
        }
    }

    /**
     * Enables the use and cancel buttons together when run, and does nothing unless both views
     * were given.
     */
    private static class ViewPackUserAndCancelRunnable implements Runnable {

        private View enabledOneView;
        private View enabledTwoView;

        public ViewPackUserAndCancelRunnable(View enabledOneView, View enabledTwoView) {
            this.enabledOneView = enabledOneView;
            this.enabledTwoView = enabledTwoView;
        }

        @Override
        public void run() {
            if (enabledOneView != null && enabledTwoView != null) {
                enabledOneView.setEnabled(true);
                enabledTwoView.setEnabled(true);
            }
        }
    }
}
