/*
 * An activity shown as a bottom sheet that lists matches related to one tournament. It lets the
 * user follow or unfollow a match and opens a match's detail screen. initView reads the match info
 * and a JSON match list from the Intent, fills MatchListRcvAdapter and sets the tournament logo.
 * bindEvent then wires row taps, star taps and CommonMatchVM's follow-result observers. Each
 * successful follow result is applied to the matching row by changeCollection and announced on the
 * event bus. When the activity is destroyed, the list is posted as JSON on an event-bus key.
 */
package com.galvarel.app.match.ui.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.activity.DotaDetailESportsActivity;
import com.galvarel.app.match.ui.activity.KogDetailESportsActivity;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.ui.adapter.MatchListRcvAdapter;
import com.galvarel.app.match.vm.MatchListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取更多赛事
 */
public class ESportMatchRelateActivityDialog extends BaseActivity {
    private ImageView img_match_icon;
    private TextView tx_match_name;
    private MatchInfo matchInfo;
    private MatchListRcvAdapter adapter;
    private MatchListVM matchListVM;
    private CommonMatchVM commonMatchVM;
    /**
     * Starts empty, then is replaced by the Intent list in initView or by setData.
     */
    private List<MatchItem> list = new ArrayList<>();
    /**
     * Tournament logo URL. The first match's logo is used, with the match info's logo as the
     * fallback.
     */
    private String logoUrl;

    @Override
    protected void initVM() {
        matchListVM = getViewModel(MatchListVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    /**
     * Works before or after initView, because the logo view and the adapter are touched only when
     * they already exist. A null list is ignored, and an empty list keeps the current logo.
     */
    public void setData(List<MatchItem> list) {
        if (list == null) return;
        this.list = list;
        if (list.size() > 0) {
            setTeamLogo(list.get(0).getTournamentLogo());
        }
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        if (matchInfo == null) return;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_match_relate_layout;
    }

    @Override
    public void initView() {
        // Pins the window to the bottom of the screen at full width, so the activity displays as a
        // bottom sheet.
        Window window = this.getWindow();
        WindowManager.LayoutParams WMLP = window.getAttributes();
        WMLP.gravity = Gravity.BOTTOM;  //设置位置
        WMLP.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        window.setAttributes(WMLP);
        Intent intent = getIntent();
        matchInfo = intent.getParcelableExtra("matchInfo");
        // The list arrives as a JSON string under relateMatchList, next to matchInfo, which
        // arrives as a Parcelable.
        list = JsonUtil.jsonToList(intent.getStringExtra("relateMatchList"), MatchItem.class);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tx_match_data).setVisibility(View.GONE);
        findViewById(R.id.img_arrow).setVisibility(View.GONE);
        tx_match_name = findViewById(R.id.tx_match_name);
        img_match_icon = findViewById(R.id.img_match_icon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MatchListRcvAdapter(this);
        adapter.setFullTime(true);
        // addData adds the item references to the adapter's own list, so the list field and the
        // adapter share the same MatchItem objects.
        adapter.addData(list);
        recyclerView.setAdapter(adapter);
        if (list != null && list.size() > 0) {
            logoUrl = list.get(0).getTournamentLogo();
        }
        // When no match supplies a logo, matchInfo must be non-null here to provide one.
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = matchInfo.getTournamentLogo();
        }
        ImgLoadUtil.loadOriginTeamLogo(this, logoUrl, img_match_icon);

    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MatchItem matchItem = (MatchItem) adapter.getData().get(position);
            // Rows of item type 2 ignore taps.
            if (matchItem.getItemType() == 2) return;
            // The dialog closes before the detail screen opens.
            finish();
            startDetailActivity(matchItem.getMatchId(), matchItem.getMatchType());
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MatchItem matchItem = (MatchItem) adapter.getItem(position);
            int id = view.getId();
            // A hasFollow of 0 means the match is not followed, so tapping the star adds a follow;
            // any other value cancels it.
            if (id == R.id.hisfrStarIv) {
                //收藏功能
                if (matchItem.getHasFollow() == 0) {
                    commonMatchVM.addCollection(matchItem.getMatchType(), matchItem.getMatchId());
                } else {
                    commonMatchVM.cancelCollection(matchItem.getMatchType(), matchItem.getMatchId());
                }
            }
        });

        // Each observer receives the match id, and changeCollection sets that row's follow flag:
        // true on add, false on cancel. A failure only shows a toast.
        commonMatchVM.addCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String id) {
                ToastUtils.showToast("收藏成功");
                changeCollection(id,true);
            }
            @Override
            public void onFailed(int errorCode, @Nullable String msg) {
                ToastUtils.showToast("收藏失败");
            }
        });
        commonMatchVM.cancelCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String id) {
                showToastMsgShort("取消成功");
                changeCollection(id,false);
            }
            @Override
            public void onFailed(int errorCode, @Nullable String msg) {
                ToastUtils.showToast("取消失败");
            }
        });

    }

    private void startDetailActivity(String matchId, int matchType) {
        // Repeated taps inside the fast-click window are dropped. Match types other than the four
        // listed open nothing.
        if (ViewUtil.isFastDoubleClick()) return;
        if (matchType == MatchEnum.CS.code) {
            CsDetailESportsActivity.start(this, matchId);
        } else if (matchType == MatchEnum.DOTA.code) {
            DotaDetailESportsActivity.start(this, matchId);
        } else if (matchType == MatchEnum.KOG.code) {
            KogDetailESportsActivity.start(this, matchId);
        } else if (matchType == MatchEnum.LOL.code) {
            LolDetailESportsActivity.start(this, matchId);
        }
    }

    @Override
    public void initData() {
        // Only the league name is shown. The name is written only once initView has bound
        // tx_match_name.
        if (matchInfo == null) return;
        if (tx_match_name != null) {
            tx_match_name.setText("" + matchInfo.getLeagueName());
        }
    }

    private void setTeamLogo(String s) {
        logoUrl = s;
        if (img_match_icon != null) {
            ImgLoadUtil.loadOriginTeamLogo(this, logoUrl, img_match_icon);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is serialized before it is cleared, so the posted JSON carries the follow flags
        // that changeCollection set on the shared items.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJsonStr(list));
        list.clear();
        list = null;
    }

    private void changeCollection(String id,boolean isAdd) {
        if (adapter == null)return;
        List<MatchItem> data = adapter.getData();
        int size = data.size();
        int change = -1;
        MatchItem matchItem;
        // A linear search for the first row with this match id. An empty id matches nothing.
        for (int i = 0; i < size; i++) {
            matchItem = data.get(i);
            if (!TextUtils.isEmpty(id)&&id.equals(matchItem.getMatchId())){
                matchItem.setHasFollow(isAdd ? 1 : 0);
                change = i;
                break;
            }
        }
        adapter.notifyItemChanged(change);
        // Every successful add or cancel posts true on the collection-change key, whether or not a
        // row was found.
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
    }
}
