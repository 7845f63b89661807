/*
 * Runs a full-screen dialog for registration gifts. It has three surfaces: a list of claimable
 * LoginGift rows, a "not available" tip page and an overlay that shows the gift just received.
 * Views are only looked up in onCreate, so showRegisterFromLive() calls show() before
 * amendMainView() and updateUI(). updateUI() refills the shared list, resizes the panel for the
 * login state and restarts the header animation. Claim clicks from rows (debounced) and from the
 * register button go to OnGetBtClickListener. The caller later reports the result through
 * onGetGiftSuccess(), which refreshes the list and opens the overlay.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.itemdata.LoginGift;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.H5UrlConstant;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;
import com.galvarel.app.live.gift.RegisterListAdapter;
import com.zalmebex.sncomponent.loglib.Logan;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AnchorRegisterGiftDialog extends Dialog implements View.OnClickListener {

    private FrameLayout giftsLayout;

    private ImageView ivReceive;

    private FrameLayout frameRecevice;
    private TextView tvRegister;
    private TextView tvReceiveHint;
    private FrameLayout receiveNotLayout;
    private SVGAImageView giftAnimIv;
    private SVGAImageView svgReceive;
    private RecyclerView rvGift;
    private RegisterListAdapter mAdapter;
    /**
     * This same list object is handed to the adapter at construction. updateUI() clears and
     * refills it in place instead of reassigning the field, then notifies the adapter.
     */
    private List<LoginGift> mList = new ArrayList<>();
    private SVGAParser svgaParser;
    private OnGetBtClickListener getBtClickListener;
    private RelativeLayout rlReceiveNot;
    private RelativeLayout rlGiftType;

    public AnchorRegisterGiftDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Fills the whole window and ignores outside taps. Every view field and mAdapter is assigned
     * only inside initView() here, so amendMainView(), updateUI() and showReceiveGift() need the
     * dialog to have been created first. Exceptions are printed, not thrown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_gift);
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back icon, tip "return" row, both info links, the overlay and the register button all
     * route to onClick(this). Row child clicks are wired separately in onEventClick().
     */
    private void initView() {
        giftAnimIv = findViewById(R.id.svg_gift_anim);
        ImageView ivCancel = findViewById(R.id.iv_activities_back);
        svgaParser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());

        frameRecevice = findViewById(R.id.frame_receive);
        svgReceive = findViewById(R.id.svg_receive);
        ivReceive = findViewById(R.id.iv_receive);
        rlReceiveNot = findViewById(R.id.rl_receive_not);
        rlGiftType = findViewById(R.id.rl_register_gift_type);
        giftsLayout = findViewById(R.id.frame_has_gift_list_layout);
        tvRegister = findViewById(R.id.tv_in_register);
        rvGift = giftsLayout.findViewById(R.id.rv_register_gift);
        rvGift.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RegisterListAdapter(mList);
        rvGift.setAdapter(mAdapter);
        TextView tvGiftInfo = giftsLayout.findViewById(R.id.tv_in_info);

        receiveNotLayout = findViewById(R.id.frame_receive_not_layout);
        TextView tvReceiveInfo = receiveNotLayout.findViewById(R.id.tv_not_receive_info);

        tvReceiveHint = receiveNotLayout.findViewById(R.id.tv_register_hint);
        LinearLayout llReturnLayout = receiveNotLayout.findViewById(R.id.ll_back_register_gift);

        ivCancel.setOnClickListener(this);
        llReturnLayout.setOnClickListener(this);
        tvReceiveInfo.setOnClickListener(this);
        tvGiftInfo.setOnClickListener(this);
        frameRecevice.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        onEventClick();
    }

    /**
     * lastTime lives in this anonymous listener, so the debounce is per dialog. It is updated only
     * when a click is accepted. Example: clicks at 1000 ms and 1400 ms drop the second (400 <
     * 600); a click at 1700 ms is accepted because 1700 - 1000 = 700. A position beyond the
     * current list size passes null to the listener.
     */
    private void onEventClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            private long lastTime = 0;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // ignore repeated clicks within 600 ms
                if ((System.currentTimeMillis() - lastTime) < 600) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                int id = view.getId();
                if (id == R.id.rl_receive_tab1) {
                    if (getBtClickListener != null) {
                        getBtClickListener.OnClick(mList.size() > position ? mList.get(position) : null);
                    }
                }
            }
        });
    }

    /**
     * Sets spans by offsets built from the pieces' lengths. start is the end of hint4, end covers
     * hint5, and end1 is the end of hint6, which is the full text length. hint5 is drawn orange at
     * 13sp, while hint6 and everything before hint5 are 11sp. Changing any piece keeps the offsets
     * right only if it is still one of these concatenated variables.
     */
    private void setHintText() {
        String tittle1 = "小斗：“亲爱的示例平台用户”\n";
        String hint1 = "研发人员为了上新活动都快被运营折磨秃头啦！\n";
        String hint2 = "活动期待值 99.99999999999%\n";
        String hint3 = "即将呈现，敬请期待！ coming soon\n\n";
        String hint4 = "小斗在透漏一个 小秘密！\n";
        String hint5 = "球钻，贵族，喇叭，通通送送送！\n\n";
        String hint6 = "感谢您的关注与支持！";
        SpannableString spannableString = new SpannableString(tittle1 + hint1 + hint2 + hint3 + hint4 + hint5 + hint6);
        int start = tittle1.length() + hint1.length() + hint2.length() + hint3.length() + hint4.length();
        int end = start + hint5.length();
        int end1 = end + hint6.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff8500"));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(11, true);
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan2, end, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan3, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (tvReceiveHint != null) {
            tvReceiveHint.setText(spannableString);
        }
    }

    /**
     * Shows the list page and hides the tip page. The layout params are cast to
     * LinearLayout.LayoutParams, so rlGiftType's parent must be a LinearLayout. When logged in,
     * the register button is hidden, the first background is used and the height is dp_294.
     * Otherwise the button stays visible with the second background and dp_334.
     */
    public void amendMainView() {
        giftsLayout.setVisibility(View.VISIBLE);
        receiveNotLayout.setVisibility(View.GONE);
        tvRegister.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlGiftType.getLayoutParams();
        if (LoginManager.isLogin()) {
            rlGiftType.setBackgroundResource(R.drawable.img_bg);
            tvRegister.setVisibility(View.GONE);
            params.height = (int) getContext().getResources().getDimension(R.dimen.dp_294);
        } else {
            rlGiftType.setBackgroundResource(R.drawable.img_bg_2);
            params.height = (int) getContext().getResources().getDimension(R.dimen.dp_334);
        }
        rlGiftType.setLayoutParams(params);
    }

    /**
     * The back icon first closes the receive overlay if it is showing, and only dismisses the
     * dialog when it is not. The register button passes null to the listener, unlike a row click,
     * which passes its gift. The tip page's return row switches back to the list, and tapping the
     * overlay closes it.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_not_receive_info || id == R.id.tv_in_info) {
            WebActivity.start(getContext(), H5UrlConstant.getZhiBoWenAnUrl(), "活动详情", true, -1);
        } else if (id == R.id.tv_in_register) {
            if (getBtClickListener != null) {
                getBtClickListener.OnClick(null);
            }
        } else if (id == R.id.iv_activities_back) {
            if (frameRecevice.getVisibility() == View.VISIBLE) {
                frameRecevice.setVisibility(View.GONE);
            } else {
                dismiss();
            }
        } else if (id == R.id.ll_back_register_gift) {
            giftsLayout.setVisibility(View.VISIBLE);
            receiveNotLayout.setVisibility(View.GONE);
        } else if (id == R.id.frame_receive) {
            frameRecevice.setVisibility(View.GONE);
        }
    }

    public void setOnGetBtClickListener(OnGetBtClickListener onGetBtClickListener) {
        getBtClickListener = onGetBtClickListener;
    }

    /**
     * show() comes first because the first show runs onCreate, which creates the views and adapter
     * the next two calls use. amendMainView() also runs again inside updateUI().
     */
    public void showRegisterFromLive(List<LoginGift> itemDatas) {
        show();
        amendMainView();
        updateUI(itemDatas);
    }

    /**
     * Returns early if called before onCreate has assigned the two pages; otherwise it swaps to
     * the tip page and styles its text.
     */
    public void showRegisterOtherTip() {
        if (receiveNotLayout == null || giftsLayout == null) {
            return;
        }
        giftsLayout.setVisibility(View.GONE);
        receiveNotLayout.setVisibility(View.VISIBLE);
        setHintText();
    }


    /**
     * itemDatas must not be null, since addAll throws on null. Each call also restarts the asset
     * animation through loadSvgImg().
     */
    public void updateUI(List<LoginGift> itemDatas) {
        mList.clear();
        mList.addAll(itemDatas);
        mAdapter.notifyDataSetChanged();
        amendMainView();
        loadSvgImg();
    }

    /**
     * Refreshes the list with the filtered gifts first, then opens the overlay for the claimed
     * one.
     */
    public void onGetGiftSuccess(LoginGift filter, List<LoginGift> filterGift, String receiveStatus) {
        updateUI(filterGift);
        showReceiveGift(filter, receiveStatus);
    }

    /**
     * Same asset decode as the register dialog: on success the header animation is set and
     * started, and errors are ignored.
     */
    private void loadSvgImg() {
        if (svgaParser == null) {
            return;
        }
        try {
            svgaParser.decodeFromAssets("svga_activities_icon.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    if (giftAnimIv == null) {
                        return;
                    }
                    giftAnimIv.setImageDrawable(svgaDrawable);
                    giftAnimIv.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null data does nothing. Otherwise the overlay is shown with all three children hidden, then
     * at most one is re-shown. Prize type "3" with status "1" shows only rlReceiveNot.
     * getPrizeType() and status must be non-null here because equals is called on them. An empty
     * image leaves the overlay visible but blank. URLs ending in ".svga" or "svg" are decoded as
     * animations, and a malformed URL is caught and printed. Every other URL, gif or not, loads
     * into ivReceive.
     */
    public void showReceiveGift(LoginGift data, String status) {
        if (data == null) {
            return;
        }
        frameRecevice.setVisibility(View.VISIBLE);
        ivReceive.setVisibility(View.GONE);
        svgReceive.setVisibility(View.GONE);
        rlReceiveNot.setVisibility(View.GONE);
        if (data.getPrizeType().equals("3") && status.equals("1")) {
            rlReceiveNot.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(data.getAppOpenImg())) {
            return;
        }
        String strImage = data.getAppOpenImg();
        if (strImage.endsWith(".svga") || strImage.endsWith("svg")) {
            try {
                if (svgaParser == null) {
                    return;
                }
                svgReceive.setVisibility(View.VISIBLE);
                svgaParser.decodeFromURL(new URL(strImage), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {

                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);

                        if (svgReceive == null) {
                            return;
                        }
                        svgReceive.setImageDrawable(drawable);
                        svgReceive.startAnimation();
                    }

                    @Override
                    public void onError() {
                        Logan.w4("noble register_gift svg play error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (strImage.endsWith(".gif")) {
            ivReceive.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(getContext(), strImage, ivReceive);
        } else {
            ivReceive.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(getContext(), strImage, ivReceive);
        }
    }

    /**
     * Receives the tapped row's gift, null when the row position is out of range, or null from the
     * register button.
     */
    public interface OnGetBtClickListener {
        void OnClick(LoginGift data);
    }
}
