/*
 * Shows a tabbed pager of filter pages for one sport and a bottom bar with select-all, invert, a
 * selected count and an OK button. initView reads filterType, status, date and filter id from the
 * intent extras and picks which pages to build from filterType and config flags. Each page posts
 * its counts on the "KEY_MATCH_FILTER" bus. The observer accepts only events from the current page
 * and uses them to update the count text, the button states and isFull. Bottom-bar clicks go to
 * the page at currentPosition. OK saves a display name and that page's filters, then closes the
 * screen.
 */
package com.galvarel.app.score.ui.match.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.google.android.material.widget.XViewPager;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchFilterEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;

public class MatchFilterActivity extends SystemBarActivity implements ViewPager.OnPageChangeListener {
    private View statusbar;

    private XViewPager viewPager;
    /**
     * Index into fragments of the visible page. onPageSelected updates it, and the observer, the
     * click handler and getFitlerId all read it.
     */
    private int currentPosition = 0;
    /**
     * Kept in the same order as the tab titles. Every entry is cast to BaseMatchFilterFragment
     * when used.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView bottombarAllSlt;
    private TextView bottombarAllUnslt;
    private TextView bottombarMatchCount;
    private TextView bottombarOkBtn;
    private SlidingTabLayout infoTabLayout;
    /**
     * Only 1, 2, 3 and 5 create pages in initView; any other value leaves the pager empty.
     */
    private int filterType = 1;
    private int status = 0;
    private int specifyFilterId = 0;//专门对某个玩法的id做filter
    private ImageView backIv;
    /**
     * Replaced in initView by the "date" extra. Each launcher below always sets that extra, to
     * today or to the trimmed date.
     */
    private String date = TimeUtils.getToday();


    /**
     * True when the selected count equals the total, which includes 0 of 0. OK uses it to choose
     * the saved name when the current page is not a MatchFilterFragment.
     */
    private boolean isFull = true;

    private Observer<MatchFilterEvent> matchCountObserver;
    private String toastTip = "";


    @Override
    protected void initImmersionBar() {
        // Dark skin gets light status-bar text on a fixed dark color. Other skins get dark text on
        // the activity's status bar color.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        }
    }

    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The pager keeps every page alive, so several pages can post counts at once. An event is
        // used only if its fragment hash code and filter id both match the current page.
        matchCountObserver = new Observer<MatchFilterEvent>() {
            @Override
            public void onChanged(MatchFilterEvent matchFilterEvent) {
                Fragment fragment = fragments.get(currentPosition);
                if(fragment==null||fragment.hashCode()!=matchFilterEvent.getFragmentHashCode()){
                    return;
                }
                if(getFitlerId()!=matchFilterEvent.getFitlerId()){
                    return;
                }
                // The total passed is selected plus unselected. This sets whether OK is enabled
                // before the colors below override the default ones.
                checkStatus(matchFilterEvent.getSltCount(), (matchFilterEvent.getSltCount() + matchFilterEvent.getUnsltCount()));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("已选");
                spannableStringBuilder.append(String.valueOf(matchFilterEvent.getSltCount()));
                // The span starts at index 2, just after the two-character prefix, and covers only
                // the count digits. It is set before "/total场" is appended, and with
                // SPAN_EXCLUSIVE_EXCLUSIVE the appended text stays uncolored. For example, 3
                // selected and 5 unselected gives "已选3/8场", with only "3" tinted.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(mContext, R.color.skin_9ba7bd_66ffffff)), 2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append("/")
                        .append(String.valueOf(matchFilterEvent.getSltCount() + matchFilterEvent.getUnsltCount()))
                        .append("场");
                // For example, 8 selected and 0 unselected gives 8 == 8, so isFull is true. 2
                // selected and 6 unselected gives false.
                isFull = matchFilterEvent.getSltCount() == (matchFilterEvent.getSltCount() + matchFilterEvent.getUnsltCount());
                Logan.e4("已选 = " + matchFilterEvent.getSltCount() + ">>>>>isFull=" + isFull);
                bottombarMatchCount.setText(spannableStringBuilder);
                // If both counts are 0, both buttons turn grey. If none are unselected, select-all
                // turns grey and invert stays blue. If none are selected, invert turns grey and
                // select-all stays blue. If there is a mix, both are blue.
                if (matchFilterEvent.getSltCount() == 0 && matchFilterEvent.getUnsltCount() == 0) {
                    bottombarAllSlt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_8c98b4_3f5075));
                    bottombarAllUnslt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_8c98b4_3f5075));
                } else if (matchFilterEvent.getUnsltCount() == 0) {
                    bottombarAllUnslt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                    bottombarAllSlt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_8c98b4_3f5075));
                } else if (matchFilterEvent.getSltCount() == 0) {
                    bottombarAllUnslt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_8c98b4_3f5075));
                    bottombarAllSlt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                } else {
                    bottombarAllUnslt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                    bottombarAllSlt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                }
            }
        };
        // Tied to this activity as lifecycle owner, so the observer follows the activity's
        // lifecycle without manual removal.
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).observe(this, matchCountObserver);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matchfilter;
    }

    @Override
    protected void initView() {
        // Missing int extras fall back to type 1, status 0 and filter id 0.
        Intent intent = getIntent();
        if (null != intent) {
            date = intent.getStringExtra("date");
            filterType = intent.getIntExtra("filterType", 1);
            status = intent.getIntExtra("status", 0);
            specifyFilterId = intent.getIntExtra("filterId", 0);
            toastTip = intent.getStringExtra("KEY_TOAST_TIP");
        }
        statusbar = findViewById(R.id.statusbar);
        // Sizes the placeholder view to the system status bar height, so content starts below the
        // bar.
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        statusbar.setVisibility(View.VISIBLE);
        bottombarAllSlt = findViewById(R.id.bottombar_allSlt);
        bottombarAllUnslt = findViewById(R.id.bottombar_allUnslt);
        bottombarMatchCount = findViewById(R.id.bottombar_matchCount);
        bottombarOkBtn = findViewById(R.id.bottombar_okBtn);
        infoTabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        backIv=findView(R.id.titlebar_back);
        // Starts with OK, select-all and invert disabled and grey until the first count event
        // arrives.
        checkStatus(0, 0);
        ArrayList<String> tabs = new ArrayList<>();
        // For football, the competition and odds tabs depend on config flags. The country/region
        // tab is always added, so this branch always has at least one page.
        if (1 == this.filterType) {
            if (MatchFootballConfig.isShowMatchFilterMatch()) {
                tabs.add("赛事");
                fragments.add(MatchFilterFragment.getInstance(filterType, this.specifyFilterId, status, date));
            }
            if (MatchFootballConfig.isShowMatchFilterOdd()) {
                tabs.add("让球");
                fragments.add(MatchOddsRqFilterFragment.getInstance(filterType, status, date, false));
                tabs.add("大小");
                fragments.add(MatchOddsDxFilterFragment.getInstance(filterType, status, date, false));
            }
            tabs.add("国家/地区");
            fragments.add(MatchFilterCountryFragment.getInstance(filterType, status, date,false));

        } else if (2 == this.filterType) {
            if (MatchBasketballConfig.isShowMatchFilterMatch()) {
                tabs.add("赛事筛选");
                fragments.add(MatchFilterFragment.getInstance(filterType, this.specifyFilterId, status, date));
            }
        } else if (5 == this.filterType) {
            tabs.add("赛事筛选");
            fragments.add(MatchFilterFragment.getInstance(filterType, this.specifyFilterId, status, date));
        } else if (3 == this.filterType) {
            tabs.add("赛事筛选");
            fragments.add(MatchFilterFragment.getInstance(filterType, this.specifyFilterId, status, date));
        }

        BaseFragmentStateAdapter pagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);


        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so no page is destroyed while swiping. This is why the
        // observer must filter events by fragment hash code.
        viewPager.setOffscreenPageLimit(fragments.size());
        infoTabLayout.setViewPager(viewPager, tabs);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        bottombarAllSlt.setOnClickListener(this);
        bottombarAllUnslt.setOnClickListener(this);
        bottombarOkBtn.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        backIv.setOnClickListener(v -> finish());
        VibratorManager.INSTANCE.addVibratorView(bottombarOkBtn);
    }


    /**
     * OK needs at least one selected item. Select-all and invert need at least one item in total.
     * For example, (0, 5) disables OK but enables both other buttons in blue.
     */
    private void checkStatus(int sltCount, int count) {
        bottombarOkBtn.setEnabled(sltCount > 0);
        bottombarAllSlt.setEnabled(count > 0);
        int clrId = count > 0 ? R.color.skin_67B6FF_A4D3FF : R.color.skin_8c98b4_3f5075;
        bottombarAllSlt.setTextColor(SkinCompatResources.getColor(this.getContext(), clrId));
        bottombarAllUnslt.setEnabled(count > 0);
        clrId = count > 0 ? R.color.skin_67B6FF_A4D3FF : R.color.skin_8c98b4_3f5075;
        bottombarAllUnslt.setTextColor(SkinCompatResources.getColor(this.getContext(), clrId));
    }

    @Override
    protected void processClick(View v) {
        // Select-all and invert are handled by the current page. That page then posts new counts,
        // which refresh the bottom bar through the observer.
        int id = v.getId();
        if (id == R.id.bottombar_allSlt) {
            ((BaseMatchFilterFragment)fragments.get(currentPosition)).allSelect();
        } else if (id == R.id.bottombar_allUnslt) {
            ((BaseMatchFilterFragment)fragments.get(currentPosition)).invertSelect();
        } else if (id == R.id.bottombar_okBtn) {
            // Default name, used when the page's name is kept as is and nothing is left
            // unselected.
            String name = "全部";
            // Only a MatchFilterFragment page has a sub view model. On other pages the cast throws
            // and the name comes from isFull. Any unselected item turns the name into "筛选".
            try {
                MatchFilterFragment filterFragment = (MatchFilterFragment) fragments.get(currentPosition);
                name = filterFragment.filterSubFragment.matchFilterSubVM.getName();
                int unSelectedCount = filterFragment.filterSubFragment.matchFilterSubVM.unSelectedCount();
                if (unSelectedCount > 0) {
                    name = "筛选";
                }
            } catch (Exception ex) {
                if (!isFull) {
                    name = "筛选";
                }
            }

            // The name is stored under the sport type converted from filterType, together with
            // status.
            MatchFilterConstants.saveFullFlag(MatchFilterConstants.covert2SportType(filterType), status, name);

            if (!isFull) {
            }

            ((BaseMatchFilterFragment)fragments.get(currentPosition)).saveFilters();
            // Runs only after the current page's saveFilters call above, so its selection is saved
            // before the screen closes.
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Compared with the event's filter id in the observer. Pages that don't override it give 0.
     */
    private int getFitlerId(){
        return ((BaseMatchFilterFragment)fragments.get(currentPosition)).getFitlerId();
    }

    @Override
    public void onPageSelected(int position) {
        // After switching pages, the new page is asked to repost its counts. The bottom bar then
        // shows that page's numbers rather than the previous page's.
        currentPosition = position;
        ((BaseMatchFilterFragment) fragments.get(position)).feedbackCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Converts the caller's match filter type into the filterType this screen reads. An empty or
     * null date becomes today; any other date is trimmed.
     */
    public static void startToMatchFilter(Activity activity, int matchFilterType, int status, String date) {
        Intent intent = new Intent(activity, MatchFilterActivity.class);
        intent.putExtra("filterType", MatchFilterConstants.covert2FilterType(matchFilterType));
        intent.putExtra("status", status);
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getToday();
        } else {
            date = date.trim();
        }
        intent.putExtra("date", date);
        activity.startActivity(intent);

    }

    /**
     * Same as above, but also passes a toast tip. toastTip must not be null because it is trimmed
     * before it is stored.
     */
    public static void startToMatchFilter(Activity activity, int matchFilterType, int status, String date, String toastTip) {
        Intent intent = new Intent(activity, MatchFilterActivity.class);
        intent.putExtra("filterType", MatchFilterConstants.covert2FilterType(matchFilterType));
        intent.putExtra("status", status);
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getToday();
        } else {
            date = date.trim();
        }
        intent.putExtra("date", date);
        intent.putExtra("KEY_TOAST_TIP", toastTip.trim());
        activity.startActivity(intent);

    }

    /**
     * Same as the first launcher, but also passes a filter id. initView reads it into
     * specifyFilterId, and it is given to every MatchFilterFragment page.
     */
    public static void startToMatchFilter(Activity activity, int matchFilterType, int status, String date, int fitlerId) {
        Intent intent = new Intent(activity, MatchFilterActivity.class);
        intent.putExtra("filterType", MatchFilterConstants.covert2FilterType(matchFilterType));
        intent.putExtra("status", status);
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getToday();
        } else {
            date = date.trim();
        }
        intent.putExtra("date", date);
        intent.putExtra("filterId", fitlerId);
        activity.startActivity(intent);

    }
}
