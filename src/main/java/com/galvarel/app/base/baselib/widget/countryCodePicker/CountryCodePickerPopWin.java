/*
 * Shows a full-screen popup with a scrolling wheel of dialing-code entries and cancel/confirm
 * buttons, and hands the chosen entry to a callback. A Builder collects labels, colors and the
 * callback, and build() runs the constructor. The constructor inflates the layout, wires the
 * clicks and the wheel listener, then parses an embedded JSON table into codeList and gives that
 * list to the wheel. The wheel listener keeps codePosition in step with the selected row. Confirm
 * reads codeList at that index, calls the listener, then slides the picker container down before
 * dismissing. Cancel and taps on the full-screen background take the same slide-out path without a
 * callback.
 */
package com.galvarel.app.base.baselib.widget.countryCodePicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all three clickable views, so onClick tells them apart by
 * comparing references.
 */
public class CountryCodePickerPopWin extends PopupWindow implements View.OnClickListener {
    /**
     * Root of the inflated layout and the popup's content view; it fills the screen, so taps that
     * reach it close the popup.
     */
    private View contentView;
    private Button cancelBtn;
    private Button confirmBtn;
    /**
     * Scrolling wheel whose rows come from codeList; its listener writes the selected row index
     * into codePosition.
     */
    private CommonLoopView  codeLoopView;
    /**
     * Index into codeList of the wheel's current row. It starts at 0, which is also the wheel's
     * start row, so confirming without scrolling returns the first list entry.
     */
    private int codePosition = 0;
    /**
     * Replaced in the constructor by a copy of the Builder's list, then extended by initData. Its
     * order is the wheel's row order, so an index from the wheel maps straight into it.
     */
    private List<UserAreaNo> codeList = new ArrayList<>();

    /**
     * Used to inflate the layout in initView.
     */
    private Context mContext;
    private String textCancel;
    private String textConfirm;
    private int colorCancel;
    private int colorConfirm;
    /**
     * Button.setTextSize treats this number as scaled pixels (sp); the Builder default is 16.
     */
    private int btnTextsize;//text btnTextSize of cancel and confirm button
    private int viewTextSize;
    /**
     * May be null; confirm then only closes the popup.
     */
    private OnCodePickedListener mListener;
    /**
     * Sub-view that holds the wheel and buttons. Only this view is animated out, while the
     * full-screen background stays until dismiss().
     */
    private View pickerContainerV;

    /**
     * Private, so a popup is made only through Builder.build(). The settings are copied before
     * initView(), because initView reads the colors, sizes and labels while it builds the views.
     */
    private CountryCodePickerPopWin(Builder builder) {
        // Each value is copied from the Builder, so calling a setter on the Builder afterwards
        // does not change a popup that is already built.
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        // This assignment must stay before initView(). initData() appends the parsed table to
        // codeList, so assigning it afterwards would swap in the builder's still-empty list and
        // every confirm would throw IndexOutOfBoundsException. The popup keeps its own copy of the
        // Builder's list, so a second build() from the same Builder starts from the same entries
        // as the first.
        this.codeList=new ArrayList<>(builder.countryCodes);

        // Runs last so that every field initView reads is already set; the table is also loaded
        // here, so the popup is complete when build() returns.
        initView();
    }
    /**
     * Returns the popup's own list, not a copy, so a caller's changes alter what confirm can
     * return. After construction it holds the Builder's entries followed by every row of the
     * embedded table.
     */
    public  List<UserAreaNo> getCodeList(){
        return codeList;
    }
    private void initView() {
        // Inflated with a null parent, so layout params on the layout's root are not resolved
        // against a parent; the window size is set to match parent at the end of initView.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_code_picker, null);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        // Colors and sizes are applied here, while labels are applied later and only when
        // non-empty, so an empty label keeps whatever text the layout defines.
        cancelBtn.setTextColor(colorCancel);
        cancelBtn.setTextSize(btnTextsize);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        // The confirm button uses the same text size as cancel, but its own color.
        confirmBtn.setTextColor(colorConfirm);
        confirmBtn.setTextSize(btnTextsize);
        codeLoopView = (CommonLoopView ) contentView.findViewById(R.id.picker_code);
        // Looked up here so dismissPopWin can animate it later; it must exist in the layout, or
        // the slide-out would fail on a null view.
        pickerContainerV= contentView.findViewById(R.id.container_picker);
        //滚轮变化监听器
        codeLoopView.setLoopListener(item -> codePosition=item);
        // Called after the wheel and its listener are set up, because initData passes the parsed
        // list to codeLoopView and sets its start row.
        initData();

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The root gets the same listener, so a tap that reaches the background closes the popup
        // just as cancel does.
        contentView.setOnClickListener(this);

        // TextUtils.isEmpty is true for both null and "", so either value leaves the layout's own
        // label in place.
        if (!TextUtils.isEmpty(textConfirm)) {
            confirmBtn.setText(textConfirm);
        }
        if (!TextUtils.isEmpty(textCancel)) {
            cancelBtn.setText(textCancel);
        }

        // Touchable and focusable, so the window receives taps and key events such as back.
        setTouchable(true);
        setFocusable(true);
        // Gives the window a non-null background drawable, which PopupWindow relies on for
        // outside-touch and back-key handling on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // The style animation plays on show and on the final dismiss(), on top of the slide that
        // dismissPopWin runs first.
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        // Full width and height, so the window has no outside area; closing by a tap on the
        // background is done through contentView's click listener.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }
    /**
     * Slides the picker container down out of view and calls dismiss() only when the slide ends,
     * so the window stays up for the 400 ms the slide takes. Every closing path in onClick goes
     * through here.
     */
    private void dismissPopWin() {
        // Y moves from 0 to 1 times the container's own height while X stays at 0. The container
        // therefore ends one full height below its start; a 600 px tall container, for example,
        // moves 600 px down.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        // Sets how long the slide lasts, and so how long the window stays up after a close tap.
        trans.setDuration(400);
        // Accelerates, so the container starts slowly and leaves fast.
        trans.setInterpolator(new AccelerateInterpolator());
        // Only the end callback does any work; the start and repeat callbacks are required by the
        // interface and left empty.
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing is tied to the end of the slide; the animation is not set to repeat, so
                // this runs once for each slide that is started.
                dismiss();
            }
        });
        // Animates only the container; fillAfter is not set, so the view is not moved for good,
        // but dismiss() removes the window as the slide ends.
        pickerContainerV.startAnimation(trans);
    }
    /**
     * Compares views by reference because one listener serves all three; a click from any other
     * view matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        // The background and cancel share one path, which closes the popup without calling the
        // listener.
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            // A null listener skips the callback, but the popup still closes.
            if (null != mListener) {
                // Looks up the entry at the wheel's last reported index. The Builder's list starts
                // empty and nothing in build() adds to it, so index 0 is the table's first row,
                // China with stateCode 86.
                mListener.OnCodePickedListener(codeList.get(codePosition));
            }
            // The callback runs before the slide starts, so the listener gets the choice while the
            // popup is still on screen.
            dismissPopWin();
        }

    }
    /**
     * Collects display options and the callback, then makes one popup per build() call. Each popup
     * copies countryCodes, so popups built from the same Builder do not share a list.
     */
    public static class Builder {
        /**
         * Default labels, used when textCancel or textConfirm is not called.
         */
        private String textCancel = "取消";
        private String textConfirm = "确定";
        /**
         * Color.parseColor turns a "#RRGGBB" string into an opaque ARGB int.
         */
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#cb9a66");
        private int btnTextSize = 16;//text btnTextSize of cancel and confirm button
        /**
         * Copied into the popup's viewTextSize by the constructor.
         */
        private int viewTextSize = 22;

        private boolean isShowDay = true;
        private boolean isShowDateTxt = false;

        private Context context;
        private OnCodePickedListener listener;
        /**
         * Starts empty. The popup copies it and appends the embedded table after these entries, so
         * any entries here would move every table row to a higher wheel index, one step per entry.
         */
        private List<UserAreaNo> countryCodes = new ArrayList<>();

        /**
         * Context and listener are both required here. The listener may still be null, and confirm
         * then only closes the popup.
         */
        public Builder(Context context, OnCodePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }


        /**
         * Returns this so calls can be chained. Passing null or "" makes the popup keep the
         * layout's label rather than this default.
         */
        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        /**
         * Takes a packed ARGB int, like the values Color.parseColor returns, not a resource id.
         */
        public Builder colorCancel(int color) {
            this.colorCancel = color;
            return this;
        }
        public Builder colorConfirm(int color) {
            this.colorConfirm = color;
            return this;
        }
        public Builder isShowDay(boolean isShowDay) {
            this.isShowDay = isShowDay;
            return this;
        }


        /**
         * Each call creates a new popup, inflates its views and parses the full table again.
         */
        public CountryCodePickerPopWin build() {
            return new CountryCodePickerPopWin(this);
        }
    }

    /**
     * Callback for the confirm button.
     */
    public interface OnCodePickedListener {
        /**
         * Receives the entry at the wheel's current index, once per confirm tap, before the
         * slide-out starts.
         */
        void OnCodePickedListener(UserAreaNo codeBean);
    }

    /**
     * Parses the embedded JSON table into UserAreaNo objects, appends them to codeList in table
     * order and passes the list to the wheel. It needs codeLoopView to be found first, which
     * initView does before calling it.
     */
    private void initData() {
        // The start row is read before loading, and in the constructor path it is still 0, so the
        // wheel opens on the first row of codeList.
        int temp=codePosition;

        // A JSON array of objects with enName, zhName, stateCode and price keys. The order of the
        // objects here is the wheel's row order, starting with China (stateCode 86).
        String strJson = "[{\"enName\":\"China\",\"zhName\":\"中国\",\"stateCode\":86,\"price\":0.078},\n" +
                "{\"enName\":\"Chinese Hongkong\",\"zhName\":\"中国香港\",\"stateCode\":852,\"price\":0.365},\n" +
                "{\"enName\":\"Philippines\",\"zhName\":\"菲律宾\",\"stateCode\":63,\"price\":0.275},\n" +
                "{\"enName\":\"Cambodia\",\"zhName\":\"柬埔寨\",\"stateCode\":855,\"price\":0.435},\n" +
                "{\"enName\":\"Malaysia\",\"zhName\":\"马来西亚\",\"stateCode\":60,\"price\":0.281}," +
                "{\"enName\":\"Afghanistan\",\"zhName\":\"阿富汗\",\"stateCode\":93,\"price\":0.567}," +
                "{\"enName\":\"Albania\",\"zhName\":\"阿尔巴尼亚\",\"stateCode\":355,\"price\":0.736}," +
                "{\"enName\":\"Algeria\",\"zhName\":\"阿尔及利亚\",\"stateCode\":213,\"price\":1.335}," +
                "{\"enName\":\"American Samoa\",\"zhName\":\"美属萨摩亚\",\"stateCode\":1684,\"price\":0.853}," +
                "{\"enName\":\"Andorra\",\"zhName\":\"安道尔\",\"stateCode\":376,\"price\":0.505}," +
                "{\"enName\":\"Angola\",\"zhName\":\"安哥拉\",\"stateCode\":244,\"price\":0.491}," +
                "{\"enName\":\"Anguilla\",\"zhName\":\"安圭拉岛\",\"stateCode\":1264,\"price\":0.353}," +
                "{\"enName\":\"Argentina\",\"zhName\":\"阿根廷\",\"stateCode\":54,\"price\":0.234}," +
                "{\"enName\":\"Armenia\",\"zhName\":\"亚美尼亚\",\"stateCode\":374,\"price\":0.631}," +
                "{\"enName\":\"Aruba\",\"zhName\":\"阿鲁巴\",\"stateCode\":297,\"price\":0.429}," +
                "{\"enName\":\"Australia\",\"zhName\":\"澳大利亚\",\"stateCode\":61,\"price\":0.624}," +
                "{\"enName\":\"Austria\",\"zhName\":\"奥地利\",\"stateCode\":43,\"price\":0.999}," +
                "{\"enName\":\"Azerbaijan\",\"zhName\":\"阿塞拜疆\",\"stateCode\":994,\"price\":1.134}," +
                "{\"enName\":\"Bahamas\",\"zhName\":\"巴哈马\",\"stateCode\":1242,\"price\":0.317}," +
                "{\"enName\":\"Bahrain\",\"zhName\":\"巴林\",\"stateCode\":973,\"price\":0.192}," +
                "{\"enName\":\"Bangladesh\",\"zhName\":\"孟加拉国\",\"stateCode\":880,\"price\":0.657}," +
                "{\"enName\":\"Barbados\",\"zhName\":\"巴巴多斯\",\"stateCode\":1246,\"price\":0.405}," +
                "{\"enName\":\"Belarus\",\"zhName\":\"白俄罗斯\",\"stateCode\":375,\"price\":0.534}," +
                "{\"enName\":\"Belgium\",\"zhName\":\"比利时\",\"stateCode\":32,\"price\":0.668}," +
                "{\"enName\":\"Belize\",\"zhName\":\"伯利兹\",\"stateCode\":501,\"price\":0.259}," +
                "{\"enName\":\"Benin\",\"zhName\":\"贝宁\",\"stateCode\":229,\"price\":0.387}," +
                "{\"enName\":\"Bermuda\",\"zhName\":\"百慕大\",\"stateCode\":1441,\"price\":0.425}," +
                "{\"enName\":\"Bhutan\",\"zhName\":\"不丹\",\"stateCode\":975,\"price\":0.325}," +
                "{\"enName\":\"Bolivia\",\"zhName\":\"玻利维亚\",\"stateCode\":591,\"price\":0.503}," +
                "{\"enName\":\"Bosnia/Herzegovina\",\"zhName\":\"波黑\",\"stateCode\":387,\"price\":0.599}," +
                "{\"enName\":\"Botswana\",\"zhName\":\"博茨瓦纳\",\"stateCode\":267,\"price\":0.350}," +
                "{\"enName\":\"Brazil\",\"zhName\":\"巴西\",\"stateCode\":55,\"price\":0.134}," +
                "{\"enName\":\"British Virgin Islands\",\"zhName\":\"英属维京群岛\",\"stateCode\":1284,\"price\":0.376}," +
                "{\"enName\":\"Brunei\",\"zhName\":\"文莱\",\"stateCode\":673,\"price\":0.134}," +
                "{\"enName\":\"Bulgaria\",\"zhName\":\"保加利亚\",\"stateCode\":359,\"price\":0.572}," +
                "{\"enName\":\"Burkina Faso\",\"zhName\":\"布基拉法索\",\"stateCode\":226,\"price\":0.602}," +
                "{\"enName\":\"Burundi\",\"zhName\":\"布隆迪\",\"stateCode\":257,\"price\":0.298}," +
                "{\"enName\":\"Cameroon\",\"zhName\":\"喀麦隆\",\"stateCode\":237,\"price\":0.425}," +
                "{\"enName\":\"Cape Verde Islands\",\"zhName\":\"佛得角\",\"stateCode\":238,\"price\":0.674}," +
                "{\"enName\":\"Cayman Islands\",\"zhName\":\"开曼群岛\",\"stateCode\":1345,\"price\":0.359}," +
                "{\"enName\":\"Central African Republic\",\"zhName\":\"中非共和国\",\"stateCode\":236,\"price\":0.491}," +
                "{\"enName\":\"Chad\",\"zhName\":\"乍得\",\"stateCode\":235,\"price\":0.300}," +
                "{\"enName\":\"Chile\",\"zhName\":\"智利\",\"stateCode\":56,\"price\":0.527}," +
                "{\"enName\":\"Colombia\",\"zhName\":\"哥伦比亚\",\"stateCode\":57,\"price\":0.332}," +
                "{\"enName\":\"Comoros/Mayotte Islands\",\"zhName\":\"科摩罗和马约特\",\"stateCode\":269,\"price\":0.356}," +
                "{\"enName\":\"Congo\",\"zhName\":\"刚果共和国\",\"stateCode\":242,\"price\":0.515}," +
                "{\"enName\":\"Cook Islands\",\"zhName\":\"库克群岛\",\"stateCode\":682,\"price\":0.312}," +
                "{\"enName\":\"Costa Rica\",\"zhName\":\"哥斯达黎加\",\"stateCode\":506,\"price\":0.539}," +
                "{\"enName\":\"Croatia\",\"zhName\":\"克罗地亚\",\"stateCode\":385,\"price\":0.622}," +
                "{\"enName\":\"Cuba\",\"zhName\":\"古巴\",\"stateCode\":53,\"price\":0.495}," +
                "{\"enName\":\"Cyprus\",\"zhName\":\"塞浦路斯\",\"stateCode\":357,\"price\":0.250}," +
                "{\"enName\":\"Czech Republic\",\"zhName\":\"捷克共和国\",\"stateCode\":420,\"price\":0.622}," +
                "{\"enName\":\"Democratic Republic of Congo\",\"zhName\":\"刚果民主共和国\",\"stateCode\":243,\"price\":0.398}," +
                "{\"enName\":\"Denmark\",\"zhName\":\"丹麦\",\"stateCode\":45,\"price\":0.417}," +
                "{\"enName\":\"Djibouti\",\"zhName\":\"吉布提\",\"stateCode\":253,\"price\":0.858}," +
                "{\"enName\":\"Dominica\",\"zhName\":\"多米尼克\",\"stateCode\":1767,\"price\":0.427}," +
                "{\"enName\":\"East Timor\",\"zhName\":\"东帝汶\",\"stateCode\":670,\"price\":0.509}," +
                "{\"enName\":\"Ecuador\",\"zhName\":\"厄瓜多尔\",\"stateCode\":593,\"price\":0.829}," +
                "{\"enName\":\"Egypt\",\"zhName\":\"埃及\",\"stateCode\":20,\"price\":0.382}," +
                "{\"enName\":\"El Salvador\",\"zhName\":\"萨尔瓦多\",\"stateCode\":503,\"price\":0.446}," +
                "{\"enName\":\"Equatorial Guinea\",\"zhName\":\"赤道几内亚\",\"stateCode\":240,\"price\":0.669}," +
                "{\"enName\":\"Eritrea\",\"zhName\":\"厄立特里亚\",\"stateCode\":291,\"price\":0.710}," +
                "{\"enName\":\"Estonia\",\"zhName\":\"爱沙尼亚\",\"stateCode\":372,\"price\":0.885}," +
                "{\"enName\":\"Ethiopia\",\"zhName\":\"埃塞俄比亚\",\"stateCode\":251,\"price\":0.267}," +
                "{\"enName\":\"Falkland\",\"zhName\":\"福克兰群岛\",\"stateCode\":500,\"price\":0.445}," +
                "{\"enName\":\"Faroe Islands\",\"zhName\":\"法罗群岛\",\"stateCode\":298,\"price\":0.125}," +
                "{\"enName\":\"Fiji Islands\",\"zhName\":\"斐济\",\"stateCode\":679,\"price\":0.292}," +
                "{\"enName\":\"Finland\",\"zhName\":\"芬兰\",\"stateCode\":358,\"price\":1.079}," +
                "{\"enName\":\"France\",\"zhName\":\"法国\",\"stateCode\":33,\"price\":0.604}," +
                "{\"enName\":\"French Guiana\",\"zhName\":\"法属圭亚那\",\"stateCode\":594,\"price\":1.176}," +
                "{\"enName\":\"French Polynesi\",\"zhName\":\"法属波利尼西亚\",\"stateCode\":689,\"price\":0.967}," +
                "{\"enName\":\"Gabon\",\"zhName\":\"加蓬\",\"stateCode\":241,\"price\":0.275}," +
                "{\"enName\":\"Gambia\",\"zhName\":\"冈比亚\",\"stateCode\":220,\"price\":0.379}," +
                "{\"enName\":\"Georgia\",\"zhName\":\"格鲁吉亚\",\"stateCode\":995,\"price\":0.184}," +
                "{\"enName\":\"Germany\",\"zhName\":\"德国\",\"stateCode\":49,\"price\":0.776}," +
                "{\"enName\":\"Ghana\",\"zhName\":\"加纳\",\"stateCode\":233,\"price\":0.192}," +
                "{\"enName\":\"Gibraltar\",\"zhName\":\"直布罗陀\",\"stateCode\":350,\"price\":0.159}," +
                "{\"enName\":\"Greece\",\"zhName\":\"希腊\",\"stateCode\":30,\"price\":0.786}," +
                "{\"enName\":\"Greenland\",\"zhName\":\"格陵兰\",\"stateCode\":299,\"price\":0.100}," +
                "{\"enName\":\"Grenada\",\"zhName\":\"格林纳达\",\"stateCode\":1473,\"price\":0.379}," +
                "{\"enName\":\"Guadeloupe\",\"zhName\":\"瓜德罗普岛\",\"stateCode\":590,\"price\":2.151}," +
                "{\"enName\":\"Guatemala\",\"zhName\":\"危地马拉\",\"stateCode\":502,\"price\":0.430}," +
                "{\"enName\":\"Guinea\",\"zhName\":\"几内亚\",\"stateCode\":224,\"price\":0.686}," +
                "{\"enName\":\"Guinea Bissau\",\"zhName\":\"几内亚比绍\",\"stateCode\":245,\"price\":0.759}," +
                "{\"enName\":\"Guyana\",\"zhName\":\"圭亚那\",\"stateCode\":592,\"price\":0.563}," +
                "{\"enName\":\"Haiti\",\"zhName\":\"海地\",\"stateCode\":509,\"price\":0.658}," +
                "{\"enName\":\"Honduras\",\"zhName\":\"洪都拉斯\",\"stateCode\":504,\"price\":0.500}," +
                "{\"enName\":\"Hungary\",\"zhName\":\"匈牙利\",\"stateCode\":36,\"price\":0.929}," +
                "{\"enName\":\"Iceland\",\"zhName\":\"冰岛\",\"stateCode\":354,\"price\":0.250}," +
                "{\"enName\":\"India\",\"zhName\":\"印度\",\"stateCode\":91,\"price\":0.067}," +
                "{\"enName\":\"India1\",\"zhName\":\"印度1\",\"stateCode\":919,\"price\":0.066}," +
                "{\"enName\":\"India2\",\"zhName\":\"印度2\",\"stateCode\":918,\"price\":0.066}," +
                "{\"enName\":\"Indonesia\",\"zhName\":\"印度尼西亚\",\"stateCode\":62,\"price\":0.259}," +
                "{\"enName\":\"Iran\",\"zhName\":\"伊朗\",\"stateCode\":98,\"price\":0.250}," +
                "{\"enName\":\"Iraq\",\"zhName\":\"伊拉克\",\"stateCode\":964,\"price\":0.474}," +
                "{\"enName\":\"Ireland\",\"zhName\":\"爱尔兰\",\"stateCode\":353,\"price\":0.639}," +
                "{\"enName\":\"Island of Niue\",\"zhName\":\"纽埃岛\",\"stateCode\":683,\"price\":0.316}," +
                "{\"enName\":\"Israel\",\"zhName\":\"以色列\",\"stateCode\":972,\"price\":0.134}," +
                "{\"enName\":\"Italy\",\"zhName\":\"意大利\",\"stateCode\":39,\"price\":0.639}," +
                "{\"enName\":\"Ivory Coast\",\"zhName\":\"象牙海岸\",\"stateCode\":225,\"price\":0.636}," +
                "{\"enName\":\"Jamaica\",\"zhName\":\"牙买加\",\"stateCode\":1876,\"price\":0.292}," +
                "{\"enName\":\"Japan\",\"zhName\":\"日本\",\"stateCode\":81,\"price\":0.582}," +
                "{\"enName\":\"Jordan\",\"zhName\":\"约旦\",\"stateCode\":962,\"price\":0.576}," +
                "{\"enName\":\"Kenya\",\"zhName\":\"肯尼亚\",\"stateCode\":254,\"price\":0.234}," +
                "{\"enName\":\"Kiribati\",\"zhName\":\"基里巴斯\",\"stateCode\":686,\"price\":0.396}," +
                "{\"enName\":\"Korea (North)\",\"zhName\":\"朝鲜\",\"stateCode\":850,\"price\":0.392}," +
                "{\"enName\":\"Korea (South)\",\"zhName\":\"韩国\",\"stateCode\":82,\"price\":0.277}," +
                "{\"enName\":\"Kuwait\",\"zhName\":\"科威特\",\"stateCode\":965,\"price\":0.402}," +
                "{\"enName\":\"Kyrghyzstan\",\"zhName\":\"吉尔吉斯斯坦\",\"stateCode\":996,\"price\":0.542}," +
                "{\"enName\":\"Laos\",\"zhName\":\"老挝\",\"stateCode\":856,\"price\":0.358}," +
                "{\"enName\":\"Latvia\",\"zhName\":\"拉脱维亚\",\"stateCode\":371,\"price\":0.540}," +
                "{\"enName\":\"Lebanon\",\"zhName\":\"黎巴嫩\",\"stateCode\":961,\"price\":0.360}," +
                "{\"enName\":\"Lesotho\",\"zhName\":\"莱索托\",\"stateCode\":266,\"price\":0.457}," +
                "{\"enName\":\"Liberia\",\"zhName\":\"利比里亚\",\"stateCode\":231,\"price\":0.550}," +
                "{\"enName\":\"Libya\",\"zhName\":\"利比亚\",\"stateCode\":218,\"price\":0.441}," +
                "{\"enName\":\"Liechtenstein\",\"zhName\":\"列支敦士登\",\"stateCode\":423,\"price\":0.234}," +
                "{\"enName\":\"Lithuania\",\"zhName\":\"立陶宛\",\"stateCode\":370,\"price\":0.334}," +
                "{\"enName\":\"Luxembourg\",\"zhName\":\"卢森堡\",\"stateCode\":352,\"price\":0.125}," +
                "{\"enName\":\"Chinese Macau\",\"zhName\":\"中国澳门\",\"stateCode\":853,\"price\":0.221}," +
                "{\"enName\":\"Macedonia\",\"zhName\":\"马其顿\",\"stateCode\":389,\"price\":0.250}," +
                "{\"enName\":\"Madagascar\",\"zhName\":\"马达加斯加\",\"stateCode\":261,\"price\":0.437}," +
                "{\"enName\":\"Malawi\",\"zhName\":\"马拉维\",\"stateCode\":265,\"price\":0.378}," +
                "{\"enName\":\"Maldives\",\"zhName\":\"马尔代夫\",\"stateCode\":960,\"price\":0.267}," +
                "{\"enName\":\"Mali\",\"zhName\":\"马里\",\"stateCode\":223,\"price\":1.496}," +
                "{\"enName\":\"Malta\",\"zhName\":\"马耳他\",\"stateCode\":356,\"price\":0.242}," +
                "{\"enName\":\"Marshall Island\",\"zhName\":\"马绍尔群岛\",\"stateCode\":692,\"price\":1.026}," +
                "{\"enName\":\"Mauritania\",\"zhName\":\"毛里塔尼亚\",\"stateCode\":222,\"price\":0.621}," +
                "{\"enName\":\"Mauritius\",\"zhName\":\"毛里求斯\",\"stateCode\":230,\"price\":0.392}," +
                "{\"enName\":\"Mexico\",\"zhName\":\"墨西哥\",\"stateCode\":52,\"price\":0.267}," +
                "{\"enName\":\"Micronesia\",\"zhName\":\"密克罗尼西亚联邦\",\"stateCode\":691,\"price\":1.157}," +
                "{\"enName\":\"Moldova\",\"zhName\":\"摩尔多瓦\",\"stateCode\":373,\"price\":0.740}," +
                "{\"enName\":\"Monaco\",\"zhName\":\"摩纳哥\",\"stateCode\":377,\"price\":0.495}," +
                "{\"enName\":\"Mongolia\",\"zhName\":\"蒙古\",\"stateCode\":976,\"price\":0.501}," +
                "{\"enName\":\"Morocco\",\"zhName\":\"摩洛哥\",\"stateCode\":212,\"price\":0.646}," +
                "{\"enName\":\"Mozambique\",\"zhName\":\"莫桑比克\",\"stateCode\":258,\"price\":0.250}," +
                "{\"enName\":\"Namibia\",\"zhName\":\"纳米比亚\",\"stateCode\":264,\"price\":0.334}," +
                "{\"enName\":\"Nauru\",\"zhName\":\"瑙鲁\",\"stateCode\":674,\"price\":0.654}," +
                "{\"enName\":\"Nepal\",\"zhName\":\"尼泊尔\",\"stateCode\":977,\"price\":0.799}," +
                "{\"enName\":\"Netherlands\",\"zhName\":\"荷兰\",\"stateCode\":31,\"price\":1.210}," +
                "{\"enName\":\"Netherlands Antilles\",\"zhName\":\"荷属安的列斯\",\"stateCode\":599,\"price\":0.350}," +
                "{\"enName\":\"New Caledonia\",\"zhName\":\"新喀里多尼亚\",\"stateCode\":687,\"price\":1.829}," +
                "{\"enName\":\"New Zealand\",\"zhName\":\"新西兰\",\"stateCode\":64,\"price\":0.902}," +
                "{\"enName\":\"Nicaragua\",\"zhName\":\"尼加拉瓜\",\"stateCode\":505,\"price\":0.563}," +
                "{\"enName\":\"Niger\",\"zhName\":\"尼日尔\",\"stateCode\":227,\"price\":0.597}," +
                "{\"enName\":\"Nigeria\",\"zhName\":\"尼日利亚\",\"stateCode\":234,\"price\":0.259}," +
                "{\"enName\":\"Norway\",\"zhName\":\"挪威\",\"stateCode\":47,\"price\":0.731}," +
                "{\"enName\":\"Oman\",\"zhName\":\"阿曼\",\"stateCode\":968,\"price\":0.617}," +
                "{\"enName\":\"Pakistan\",\"zhName\":\"巴基斯坦\",\"stateCode\":92,\"price\":0.182}," +
                "{\"enName\":\"Palau\",\"zhName\":\"帕劳\",\"stateCode\":680,\"price\":0.664}," +
                "{\"enName\":\"Palestine\",\"zhName\":\"巴勒斯坦\",\"stateCode\":970,\"price\":0.332}," +
                "{\"enName\":\"Panama\",\"zhName\":\"巴拿马\",\"stateCode\":507,\"price\":0.561}," +
                "{\"enName\":\"Papua New Guinea\",\"zhName\":\"巴布亚新几内亚\",\"stateCode\":675,\"price\":0.537}," +
                "{\"enName\":\"Paraguay\",\"zhName\":\"巴拉圭\",\"stateCode\":595,\"price\":0.250}," +
                "{\"enName\":\"Peru\",\"zhName\":\"秘鲁\",\"stateCode\":51,\"price\":0.334}," +
                "{\"enName\":\"Poland\",\"zhName\":\"波兰\",\"stateCode\":48,\"price\":0.317}," +
                "{\"enName\":\"Portugal\",\"zhName\":\"葡萄牙\",\"stateCode\":351,\"price\":0.409}," +
                "{\"enName\":\"Qatar\",\"zhName\":\"卡塔尔\",\"stateCode\":974,\"price\":0.408}," +
                "{\"enName\":\"Republic of South Sudan\",\"zhName\":\"南苏丹\",\"stateCode\":211,\"price\":0.378}," +
                "{\"enName\":\"Republic of the Union of Myanmar\",\"zhName\":\"缅甸\",\"stateCode\":95,\"price\":0.751}," +
                "{\"enName\":\"Reunion Islands\",\"zhName\":\"留尼汪\",\"stateCode\":262,\"price\":0.167}," +
                "{\"enName\":\"Rumania\",\"zhName\":\"罗马尼亚\",\"stateCode\":40,\"price\":0.577}," +
                "{\"enName\":\"Russia&Kazakhstan\",\"zhName\":\"俄罗斯和哈萨克斯坦\",\"stateCode\":7,\"price\":0.607}," +
                "{\"enName\":\"Rwanda\",\"zhName\":\"卢旺达\",\"stateCode\":250,\"price\":0.292}," +
                "{\"enName\":\"Saint Helena\",\"zhName\":\"圣赫勒拿岛\",\"stateCode\":290,\"price\":0.316}," +
                "{\"enName\":\"Samoa\",\"zhName\":\"萨摩亚\",\"stateCode\":685,\"price\":0.601}," +
                "{\"enName\":\"San Marino\",\"zhName\":\"圣马力诺\",\"stateCode\":378,\"price\":0.455}," +
                "{\"enName\":\"Sao Tome and Principe\",\"zhName\":\"圣多美和普林西比\",\"stateCode\":239,\"price\":0.892}," +
                "{\"enName\":\"Saudi Arabia\",\"zhName\":\"沙特阿拉伯\",\"stateCode\":966,\"price\":0.277}," +
                "{\"enName\":\"Senegal\",\"zhName\":\"塞内加尔\",\"stateCode\":221,\"price\":0.558}," +
                "{\"enName\":\"Serbia\",\"zhName\":\"塞尔维亚\",\"stateCode\":381,\"price\":0.367}," +
                "{\"enName\":\"Seychelles\",\"zhName\":\"塞舌尔\",\"stateCode\":248,\"price\":0.500}," +
                "{\"enName\":\"Sierra Leone\",\"zhName\":\"塞拉利昂\",\"stateCode\":232,\"price\":0.234}," +
                "{\"enName\":\"Singapore\",\"zhName\":\"新加坡\",\"stateCode\":65,\"price\":0.317}," +
                "{\"enName\":\"Slovakia\",\"zhName\":\"斯洛伐克\",\"stateCode\":421,\"price\":0.775}," +
                "{\"enName\":\"Slovenia\",\"zhName\":\"斯洛文尼亚\",\"stateCode\":386,\"price\":0.300}," +
                "{\"enName\":\"Solomon Islands\",\"zhName\":\"所罗门群岛\",\"stateCode\":677,\"price\":0.250}," +
                "{\"enName\":\"Somalia\",\"zhName\":\"索马里\",\"stateCode\":252,\"price\":0.677}," +
                "{\"enName\":\"South Africa\",\"zhName\":\"南非\",\"stateCode\":27,\"price\":0.263}," +
                "{\"enName\":\"Spain\",\"zhName\":\"西班牙\",\"stateCode\":34,\"price\":0.766}," +
                "{\"enName\":\"Sri Lanka\",\"zhName\":\"斯里兰卡\",\"stateCode\":94,\"price\":0.535}," +
                "{\"enName\":\"St. Kitts and Nevis\",\"zhName\":\"圣基茨和尼维斯\",\"stateCode\":1869,\"price\":0.735}," +
                "{\"enName\":\"St. Lucia\",\"zhName\":\"圣卢西亚\",\"stateCode\":1758,\"price\":0.322}," +
                "{\"enName\":\"St. Pierre/Miquelon\",\"zhName\":\"圣皮埃尔和密克隆群岛\",\"stateCode\":508,\"price\":0.450}," +
                "{\"enName\":\"St. Vincent and the Grenadines\",\"zhName\":\"圣文森特和格林纳丁斯\",\"stateCode\":1784,\"price\":0.480}," +
                "{\"enName\":\"Sudan\",\"zhName\":\"苏丹\",\"stateCode\":249,\"price\":0.396}," +
                "{\"enName\":\"Suriname\",\"zhName\":\"苏里南\",\"stateCode\":597,\"price\":0.399}," +
                "{\"enName\":\"Sweden\",\"zhName\":\"瑞典\",\"stateCode\":46,\"price\":0.827}," +
                "{\"enName\":\"Switzerland\",\"zhName\":\"瑞士\",\"stateCode\":41,\"price\":0.552}," +
                "{\"enName\":\"Syria\",\"zhName\":\"叙利亚\",\"stateCode\":963,\"price\":0.445}," +
                "{\"enName\":\"Chinese Taiwan\",\"zhName\":\"中国台湾\",\"stateCode\":886,\"price\":0.419}," +
                "{\"enName\":\"Tajikistan\",\"zhName\":\"塔吉克斯坦\",\"stateCode\":992,\"price\":0.509}," +
                "{\"enName\":\"Tanzania\",\"zhName\":\"坦桑尼亚\",\"stateCode\":255,\"price\":0.325}," +
                "{\"enName\":\"Thailand\",\"zhName\":\"泰国\",\"stateCode\":66,\"price\":0.150}," +
                "{\"enName\":\"The Commonwealth of Puerto Rico\",\"zhName\":\"波多黎各\",\"stateCode\":1787,\"price\":0.441}," +
                "{\"enName\":\"The Dominican Republic\",\"zhName\":\"多米尼加\",\"stateCode\":1809,\"price\":0.455}," +
                "{\"enName\":\"The Kingdom of Swaziland\",\"zhName\":\"斯威士兰\",\"stateCode\":268,\"price\":0.580}," +
                "{\"enName\":\"The Republic of Montenegro\",\"zhName\":\"黑山共和国\",\"stateCode\":382,\"price\":0.275}," +
                "{\"enName\":\"The Territory of Guahan\",\"zhName\":\"关岛\",\"stateCode\":1671,\"price\":0.437}," +
                "{\"enName\":\"Togo\",\"zhName\":\"多哥\",\"stateCode\":228,\"price\":0.275}," +
                "{\"enName\":\"Tokelau\",\"zhName\":\"托克劳\",\"stateCode\":690,\"price\":0.445}," +
                "{\"enName\":\"Tonga\",\"zhName\":\"汤加\",\"stateCode\":676,\"price\":0.288}," +
                "{\"enName\":\"Trinidad and Tobago\",\"zhName\":\"特立尼达和多巴哥\",\"stateCode\":1868,\"price\":0.300}," +
                "{\"enName\":\"Tunisia\",\"zhName\":\"突尼斯\",\"stateCode\":216,\"price\":0.974}," +
                "{\"enName\":\"Turkey\",\"zhName\":\"土耳其\",\"stateCode\":90,\"price\":0.067}," +
                "{\"enName\":\"Turkmenistan\",\"zhName\":\"土库曼斯坦\",\"stateCode\":993,\"price\":0.450}," +
                "{\"enName\":\"Turks and Caicos Islands\",\"zhName\":\"特克斯和凯科斯群岛\",\"stateCode\":1649,\"price\":0.332}," +
                "{\"enName\":\"Tuvalu\",\"zhName\":\"图瓦卢\",\"stateCode\":688,\"price\":0.316}," +
                "{\"enName\":\"UAE\",\"zhName\":\"阿拉伯联合酋长国\",\"stateCode\":971,\"price\":0.322}," +
                "{\"enName\":\"Uganda\",\"zhName\":\"乌干达\",\"stateCode\":256,\"price\":0.602}," +
                "{\"enName\":\"Ukraine\",\"zhName\":\"乌克兰\",\"stateCode\":380,\"price\":0.434}," +
                "{\"enName\":\"United Kingdom\",\"zhName\":\"英国\",\"stateCode\":44,\"price\":0.379}," +
                "{\"enName\":\"United States & Canada\",\"zhName\":\"美国和加拿大\",\"stateCode\":1,\"price\":0.050}," +
                "{\"enName\":\"Uruguay\",\"zhName\":\"乌拉圭\",\"stateCode\":598,\"price\":0.848}," +
                "{\"enName\":\"Uzbekistan\",\"zhName\":\"乌兹别克斯坦\",\"stateCode\":998,\"price\":1.095}," +
                "{\"enName\":\"Vanuatu\",\"zhName\":\"瓦努阿图\",\"stateCode\":678,\"price\":0.474}," +
                "{\"enName\":\"Venezuela\",\"zhName\":\"委内瑞拉\",\"stateCode\":58,\"price\":0.159}," +
                "{\"enName\":\"Vietnam\",\"zhName\":\"越南\",\"stateCode\":84,\"price\":0.332}," +
                "{\"enName\":\"Virgin Islands, U.S.\",\"zhName\":\"美属维京群岛\",\"stateCode\":1340,\"price\":0.332}," +
                "{\"enName\":\"Wallis et Futuna\",\"zhName\":\"瓦利斯和富图纳群岛\",\"stateCode\":681,\"price\":0.316}," +
                "{\"enName\":\"Yemen\",\"zhName\":\"也门\",\"stateCode\":967,\"price\":0.234}," +
                "{\"enName\":\"Zambia\",\"zhName\":\"赞比亚\",\"stateCode\":260,\"price\":0.332}," +
                "{\"enName\":\"Zimbabwe\",\"zhName\":\"津巴布韦\",\"stateCode\":263,\"price\":0.209}," +
                "{\"enName\":\"french west indies\",\"zhName\":\"法属西印度群岛\",\"stateCode\":596,\"price\":0.378}]";

        // One Gson instance is reused for every element of the array.
        Gson gson = new Gson();
        UserAreaNo bean;
        JsonParser jsonParser = new JsonParser();
        //以JsonArray的形式加载数据
        JsonArray jsonElements = jsonParser.parse(strJson).getAsJsonArray();
        // Each array element is turned into its own UserAreaNo, with Gson matching JSON keys to
        // field names by default. An edit that breaks the JSON makes parse throw during
        // construction, so no popup is built.
        for (JsonElement object : jsonElements) {
            //解析得到每一个UserAreaNo
            bean = gson.fromJson(object, UserAreaNo.class);
            // Appends after any entries copied from the Builder, with no sorting or duplicate
            // check, so the table order is the final row order.
            codeList.add(bean);
        }
        //文本内容显示list的分量
        codeLoopView.setDataList(codeList);
        //设置初始化时的currentItem
        codeLoopView.setInitPosition(temp);

    }
}
