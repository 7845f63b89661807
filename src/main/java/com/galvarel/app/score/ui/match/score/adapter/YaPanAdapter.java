/*
 * Binds a list of MatchIndex rows, one per odds source plus summary rows, into list items that
 * show the source name, an opening triple and a current triple of values. Each current value is
 * colored against its opening counterpart by getColor, or by getRateColor for the middle value
 * when indexType is 1. update() takes a new list, marks changed values as flashing when a timer is
 * requested, then setindex() re-marks the selected row from the "bookId" preference before the
 * view refreshes. Tapping a row's radio icon writes or clears that preference, reruns setindex,
 * refreshes, and posts "book" on the KEY_DELETE_INDEX LiveEventBus channel.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class YaPanAdapter extends IndexSubAdapter {
    private Context context;
    /**
     * Null until the first non-null update; getView reads it without a null check, so it is only
     * reached when getCount is above zero.
     */
    private List<MatchIndex> list;
    private int matchType;
    /**
     * 1 selects the slash form of the middle value, getRateColor and the first header label set; 1
     * or 3 lets ordinary rows show the radio icon.
     */
    private int indexType;
    /**
     * Replaced on every update call; when true the radio icon is hidden on every row.
     */
    private boolean isHalf = false;

    public YaPanAdapter(Context context, int matchType, int indexType) {
        this.context = context;
        this.matchType = matchType;
        this.indexType = indexType;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null list; an out-of-range position on a non-null list throws
        // from List.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the view tag, so each view is looked up only
        // once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ya_pan_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.multTextView1 = (MultTextView) convertView.findViewById(R.id.mult_tv_01);
            viewHolder.multTextView2 = (MultTextView) convertView.findViewById(R.id.mult_tv_02);
            viewHolder.ivBack = (ImageView) convertView.findViewById(R.id.iv_back);
            viewHolder.iv_radio = (ImageView) convertView.findViewById(R.id.iv_radio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Zebra striping: odd positions, for example 3, get the first color and even ones the
        // second; summary rows overwrite this below.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_0AFFFFFF));
        } else {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_05ffffff));
        }
        MatchIndex data = list.get(position);
        ImageView ivBack = convertView.findViewById(R.id.iv_back);
        // Max, min and average summary rows get a highlight background that replaces the stripe,
        // and hide the back icon; every other row shows it again, since a recycled view may carry
        // either state.
        if (data.isMaxBookId() || data.isMinBookId() || data.isAvgBookId()) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_E1EFFE_20242D));
            ivBack.setVisibility(View.INVISIBLE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }
        viewHolder.textView.setText(data.getBookName());
        String value0;
        String fValue;
        // indexType 1 shows the slash form of the opening and current middle values; every other
        // type shows the numeric form.
        if (indexType == 1) {
            value0 = data.getOvalue0Slash();
            fValue = data.getOvalueSlash();
        } else {
            value0 = data.getOvalue0Num();
            fValue = data.getOvalueNum();
        }
        StyleString ssHostName = new StyleString(data.getValue0ForType1());
        updateText1Color(viewHolder, data, ssHostName, value0);
        updateText2Color(viewHolder, data, fValue);

        // Rows are classed by substrings of their name, not by the summary flags above; matching
        // rows never show the radio and get the darker name and default text color.
        if (data.getBookName().contains("最高") || data.getBookName().contains("最低")|| data.getBookName().contains("平局")){
            viewHolder.iv_radio.setVisibility(View.GONE);
            SkinCompatResources.setTextViewColor(viewHolder.textView, R.style.skin_text_505B71_ccffffff,R.color.skin_505B71_ccffffff);
            viewHolder.multTextView1.setDefTextColorResId(R.color.skin_505B71_ccffffff);
        }else {
            SkinCompatResources.setTextViewColor(viewHolder.textView, R.style.skin_text_9BA7BD_66ffffff,R.color.skin_9BA7BD_66ffffff);
            viewHolder.multTextView1.setDefTextColorResId(R.color.skin_9BA7BD_66ffffff);
            // Ordinary rows show the radio only for indexType 1 or 3 outside half mode; the else
            // branch resets visibility for recycled views.
            if ((indexType==1||indexType==3)&&!isHalf) {
                viewHolder.iv_radio.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_radio.setVisibility(View.GONE);
            }
        }

        // isSelected is set by setindex, which marks at most one row, so at most one icon shows
        // the checked image.
        if (data.isSelected) {
            viewHolder.iv_radio.setImageResource(R.mipmap.icon_zhishu_gouxuan_h);
        } else {
            viewHolder.iv_radio.setImageResource(R.mipmap.icon_zhishu_gouxuan_n);
        }

        // The listener is rebuilt on every bind so a recycled view always acts on the row it
        // currently shows.
        viewHolder.iv_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a selected row clears the stored id to an empty string, which setindex
                // treats as no selection; otherwise this row's id replaces any earlier one. The
                // preference must be written before setindex runs, because setindex reads it.
                if (data.isSelected) {
                    ToastUtils.showToast("已取消置顶聊天室");
                    SpUtil.put("bookId", "");
                } else {
                    ToastUtils.showToast("已置顶聊天室");
                    SpUtil.put("bookId", data.getBookId());
                }
                setindex();
                notifyDataSetChanged();
                // Posted after the list is re-marked and refreshed, so listeners see the new
                // selection already stored.
                LiveEventBus.get("KEY_DELETE_INDEX", String.class).post("book");
            }
        });


        return convertView;
    }

    /**
     * Opening cells get no per-cell color, so they use the default text color that getView sets on
     * multTextView1.
     */
    private void updateText1Color(ViewHolder viewHolder, MatchIndex data, StyleString ssHostName, String value0) {
        viewHolder.multTextView1
                .setTexts(ssHostName,
                        new StyleString(value0),
                        new StyleString(data.getValue0ForType2()));
    }

    /**
     * Both middle-value branches compare the numeric getters; only the comparator differs, since
     * getRateColor also understands split values such as "0.5/1". The outer cells always use
     * getColor against their own opening values.
     */
    private void updateText2Color(ViewHolder viewHolder, MatchIndex data, String fValue) {
        int dColor;
        if (indexType==1) {
            dColor = getRateColor(data.getOvalue0Num(), data.getOvalueNum());
        }else {
            dColor = getColor(data.getOvalue0Num(), data.getOvalueNum());
        }

        viewHolder.multTextView2
                .setTexts(new StyleString(data.getValueForType1(), getColor(data.getValue0ForType1(), data.getValueForType1())),
                        new StyleString(fValue, dColor),
                        new StyleString(data.getValueForType2(), getColor(data.getValue0ForType2(), data.getValueForType2())));
    }

    /**
     * Seven header cells: a name column fixed at IndexStrategy.dp_90 with dp_11 right padding,
     * then three labels over the opening triple and three over the current triple. Only the outer
     * labels differ between indexType 1 and other types.
     */
    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.head_ya_pan_layout_new, parent, false);
        }
        MultTextView mtvText = convertView.findViewById(R.id.mtv_text);
        if (indexType == 1) {
            mtvText.setTexts(new StyleString("公司")
                            .setWidth(IndexStrategy.dp_90)
                            .setTextColor(SkinCompatResources.getColor(context,R.color.skin_2c2a29_e6ffffff))
                            .setRightPadding(IndexStrategy.dp_11)
                    , new StyleString("主")
                    , new StyleString("初")
                    , new StyleString("客")
                    , new StyleString("主")
                    , new StyleString("即")
                    , new StyleString("客")
            );
        } else {
            mtvText.setTexts(new StyleString("公司")
                            .setWidth(IndexStrategy.dp_90)
                            .setTextColor(SkinCompatResources.getColor(context,R.color.skin_2c2a29_e6ffffff))
                            .setRightPadding(IndexStrategy.dp_11)
                    , new StyleString("大")
                    , new StyleString("初")
                    , new StyleString("小")
                    , new StyleString("大")
                    , new StyleString("即")
                    , new StyleString("小")
            );
        }


        return convertView;
    }


    @Override
    public void cancelAllTimers() {

    }

    @Override
    public void update(List<MatchIndex> list, boolean startTimer, boolean isHalf) {
        // Stored before the null check, so a null list still changes radio visibility, though only
        // from the next bind, because no refresh happens on that path.
        this.isHalf=isHalf;
        if (null == list) return;
        // Changes are detected only when a timer is requested and both the old and new lists are
        // non-empty, so the first load never flashes and never passes through
        // MatchIndexUtil.changeIndex. Rows are matched by bookId and name (the summary rows have no
        // bookId), so a book must not appear twice.
        if (startTimer && this.list != null && list != null) {
            if (this.list.size() > 0 && list.size() > 0) {

                // Each incoming row is converted by changeIndex before being compared, so the
                // comparison sees converted values. The inner search is linear and the first
                // matching old row wins.
                for (MatchIndex matchIndexcurrent : list) {
                    // 转换竖变
                    MatchIndexUtil.changeIndex(matchIndexcurrent);
                    MatchIndex tempindex = null;
                    for (MatchIndex matchIndexlater : this.list) {
                        if (TextUtils.equals(matchIndexcurrent.getBookId(), matchIndexlater.getBookId())
                                && TextUtils.equals(matchIndexcurrent.getBookName(), matchIndexlater.getBookName())) {
                            tempindex = matchIndexlater;
                            break;
                        }
                    }
                    if (tempindex != null) {

                        // flashing1 follows the middle value in the same form getView displays,
                        // slash form for indexType 1 and numeric otherwise.
                        if (indexType == 1) {
                            if (!matchIndexcurrent.getOvalueSlash().equals(tempindex.getOvalueSlash())) {
                                matchIndexcurrent.flashing1 = true;
                                // startTime is shared by all three flags: any change sets it to
                                // three seconds from now, and a later change in the same row
                                // overwrites it.
                                matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndexcurrent.flashing1 = false;
                            }
                        } else {
                            if (!matchIndexcurrent.getOvalueNum().equals(tempindex.getOvalueNum())) {
                                matchIndexcurrent.flashing1 = true;
                                matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndexcurrent.flashing1 = false;
                            }
                        }


                        if (!matchIndexcurrent.getValueForType1().equals(tempindex.getValueForType1())) {
                            matchIndexcurrent.flashing2 = true;
                            matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndexcurrent.flashing2 = false;
                        }

                        if (!matchIndexcurrent.getValueForType2().equals(tempindex.getValueForType2())) {
                            matchIndexcurrent.flashing3 = true;
                            matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndexcurrent.flashing3 = false;
                        }

                    }else {

                        // A row with no old counterpart flashes every value that is not the "-"
                        // placeholder; for example a new row whose getValueForType1 is "0.95" gets
                        // flashing2 true, while one showing "-" does not.
                        if (indexType == 1) {
                            if (!"-".equals(matchIndexcurrent.getOvalueSlash())) {
                                matchIndexcurrent.flashing1 = true;
                                matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndexcurrent.flashing1 = false;
                            }
                        } else {
                            if (!"-".equals(matchIndexcurrent.getOvalueNum())) {
                                matchIndexcurrent.flashing1 = true;
                                matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndexcurrent.flashing1 = false;
                            }
                        }

                        if (!"-".equals(matchIndexcurrent.getValueForType1())) {
                            matchIndexcurrent.flashing2 = true;
                            matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndexcurrent.flashing2 = false;
                        }

                        if (!"-".equals(matchIndexcurrent.getValueForType2())) {
                            matchIndexcurrent.flashing3 = true;
                            matchIndexcurrent.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndexcurrent.flashing3 = false;
                        }
                    }

                }
            }

        }
        // Replaced only after the loop, because the comparison needs the old list in this.list.
        this.list = list;
        // Selection is re-marked before the refresh so getView binds the right radio image.
        setindex();
        notifyDataSetChanged();
    }

    /**
     * Clears every row's isSelected, then selects the row whose bookId equals the stored one; if
     * several match, the last wins. For example, a stored id matching rows 2 and 5 selects only
     * row 5, and an empty stored id selects nothing.
     */
    public void setindex() {
        String bookId = SpUtil.getString("bookId");
        int index = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelected = false;
                if (!TextUtils.isEmpty(bookId)) {
                    if (bookId.equals(list.get(i).getBookId())) {
                        index = i;
                    }
                }
            }
        }
        // -1 means no row matched, and the list may be empty or null, so nothing is set.
        if (index != -1) {
            list.get(index).isSelected = true;
        }

    }

    @Override
    public List<MatchIndex> getData() {
        return list;
    }

    static class ViewHolder {
        TextView textView;
        ImageView ivBack;
        ImageView iv_radio;
        MultTextView multTextView1;
        MultTextView multTextView2;
    }

    /**
     * Turns both values into numbers and compares them. Empty or "-" input becomes "", which makes
     * Float.valueOf throw; the catch then falls through to the neutral skin color. A higher
     * current value returns color_ff6060 (logged as "red"), a lower one color_fff16a854 (logged as
     * "green"), and equal values the neutral color.
     */
    public static int getRateColor(String index0, String indexStr) {
        try {
            String tempStr1 = "";
            String tempStr2 = "";
            if (!"".equals(index0) && !"-".equals(index0)) {
                tempStr1 = index0;
            }
            if (!"".equals(indexStr) && !"-".equals(indexStr)) {
                tempStr2 = indexStr;
            }
            float opening = 0;
            // Split form "a/b" becomes the signed mean of both parts; for example "-0.5/1" loses
            // its minus to give 0.5 + 1 = 1.5, is negated to -1.5, then halved to -0.75.
            if (tempStr1.contains("/")) {
                boolean isFu = tempStr1.startsWith("-");
                tempStr1 = tempStr1.replace("-", "");
                opening = Float.parseFloat(tempStr1.split("/")[0]) + Float.parseFloat(tempStr1.split("/")[1]);
                opening = isFu ? 0 - opening : opening;
                opening /= 2;
            } else {
                // A plain value is negated; for example "0.5" becomes -0.5.
                opening = -Float.valueOf(tempStr1);
            }
            float current = 0;
            if (tempStr2.contains("/")) {
                boolean isFu = tempStr2.startsWith("-");
                tempStr2 = tempStr2.replace("-", "");
                current = Float.parseFloat(tempStr2.split("/")[0]) + Float.parseFloat(tempStr2.split("/")[1]);
                current = isFu ? 0 - current : current;
                current /= 2;
            } else {
                current = -Float.valueOf(tempStr2);
            }
            if (current > opening) {
                Log.d("tempStr1tempStr2", tempStr1 + "," + tempStr2 + "," + "red");
                return AppUtils.getApplication().getResources().getColor(R.color.color_ff6060);
            } else if (current < opening) {
                Log.d("tempStr1tempStr2", tempStr1 + "," + tempStr2 + "," + "green");
                return AppUtils.getApplication().getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_4a4a4a_e6ffffff);

    }

    /**
     * Compares two plain decimals; for example opening "0.90" and current "0.95" return
     * color_ff6060, and the reverse returns color_fff16a854. A "-", empty or unparsable side
     * throws inside the try and yields the neutral skin color.
     */
    public static int getColor(String index0, String indexStr) {
        try {
            String tempStr1 = "";
            String tempStr2 = "";
            if (!"".equals(index0) && !"-".equals(index0)) {
                tempStr1 = index0;
            }
            if (!"".equals(indexStr) && !"-".equals(indexStr)) {
                tempStr2 = indexStr;
            }
            float opening = Float.valueOf(tempStr1);
            float current = Float.valueOf(tempStr2);

            if (current > opening) {
                return AppUtils.getApplication().getResources().getColor(R.color.color_ff6060);
            } else if (current < opening) {
                return AppUtils.getApplication().getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_4a4a4a_e6ffffff);

    }

}
