/*
 * Feeds a ViewPager carousel of match cards from at most six match beans, and reports a huge page
 * count so the pager can scroll endlessly both ways. instantiateItem inflates a card for the raw
 * position and maps it onto the list by modulo. It records the view in a map keyed by that
 * position, which destroyItem uses to remove it. Each card shows kick-off time, league, team names
 * and logos, a material count and one odds value. getRate and getAsiaRate choose and format that
 * odds value.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.material.entity.OddsBean;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MatchItemWholeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AZPagerNewAdapter extends PagerAdapter {
    /**
     * 界面index下标对应一个item项
     */
    private Map<Integer, View> map = new HashMap<>();
    private List<MatchItemWholeBean> list = new ArrayList<>();
    /**
     * Logo width and height in pixels, read once when the adapter is created.
     */
    private int dp_24 = (int) AppUtils.getDimension(R.dimen.dp_24);


    @Override
    public int getCount() {
        // An empty list gives zero pages, so instantiateItem's modulo never divides by zero.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // 注意这里，轮播图这里返回Integer.MAX_VALUE确保可以向左向右无限滑动。
        //       因此 instantiateItem 需要注意对position的取模。
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // map.remove returns the view stored for this position; any exception is printed and
            // swallowed.
            container.removeView(map.remove(position));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 轮播图这里返回Integer.MAX_VALUE确保可以向左向右无限滑动。
     * 因此 instantiateItem 需要注意对position的取模。
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_material_match_view_new_pager, container, false);

        try {
            // Recorded before binding, so destroyItem can still remove the view if the binding
            // below throws.
            map.put(position, itemView);
            container.addView(itemView);

            MatchItemWholeBean bean = null;
            // Maps the endless position onto the list; for example, with 3 items, position 7 gives
            // index 1.
            int index = position % list.size();
            if (index < list.size()) {
                bean = list.get(index);
            }

            if (bean != null) {
                // bean is assigned twice, so it is not effectively final; the anonymous listener
                // needs this copy.
                MatchItemWholeBean bean1 = bean;
                itemView.findViewById(R.id.layout_sub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean1 != null) {
                            RouterIntent.startMatchDetailActivity(v.getContext(), bean1.getMatchId(), 1, "有料");
                        }
                    }
                });
                TextView tvTime = itemView.findViewById(R.id.tv_match_time);
                TextView tvLeagueName = itemView.findViewById(R.id.tv_league_name);
                TextView tvMtlNum = itemView.findViewById(R.id.tv_material_num);
                TextView tvHostName = itemView.findViewById(R.id.tv_name_host);
                TextView tvGuestName = itemView.findViewById(R.id.tv_name_guest);
                ImageView ivHostLogo = itemView.findViewById(R.id.iv_logo_host);
                ImageView imGuestLogo = itemView.findViewById(R.id.iv_logo_guest);
                TextView tvRate = itemView.findViewById(R.id.tv_rate1);
                // The match time is turned into a string here and parsed back in millisToDate;
                // only hours and minutes are shown.
                tvTime.setText(millisToDate(bean.getMatchTime() + ""));
                tvLeagueName.setText(bean.getLeagueName());

                // Hidden when the count is zero or less, though the text is still set.
                tvMtlNum.setVisibility(bean.getInformationCount() > 0 ? View.VISIBLE : View.GONE);
                tvMtlNum.setText("有料" + bean.getInformationCount());

                tvHostName.setText(SubStringUtil.subString(bean.getHostTeamName(), 4));
                tvGuestName.setText(SubStringUtil.subString(bean.getGuestTeamName(), 4));
                ImgLoadUtil.loadWrapTeamLogo(itemView.getContext(), bean.getHostTeamLogo(), ivHostLogo, dp_24, dp_24);
                ImgLoadUtil.loadWrapTeamLogo(itemView.getContext(), bean.getGuestTeamLogo(), imGuestLogo, dp_24, dp_24);

                // Element 2 of getRate's array is the middle value; type 1 selects the
                // current-value getters rather than the 0 variants.
                tvRate.setText(getRate(bean, 1)[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemView;
    }

    public void setList(List<MatchItemWholeBean> bannerBeanList) {
        if (bannerBeanList == null) {
            bannerBeanList = new ArrayList<>();
        }
        try {
            // Six or more entries are trimmed to the first six; for example, 10 becomes 6, and 5
            // stays 5.
            if (bannerBeanList.size() > 5) {
                bannerBeanList = bannerBeanList.subList(0, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bannerBeanList = new ArrayList<>();
        }
        // subList returns a view backed by the caller's list, so the stored list can reflect later
        // changes to the caller's list.
        this.list = bannerBeanList;

        notifyDataSetChanged();
    }

    /**
     * Picks the first non-null odds of typeId 1, else 2, else 3, in list order. Returns {label,
     * host, middle, guest}, or four empty strings when no odds match.
     */
    private String[] getRate(MatchItemWholeBean bannerBean, int type) {
        if (bannerBean == null) {
            return new String[]{"", "", "", ""};
        }
        OddsBean temp = null;
        List<OddsBean> oddsBeans = bannerBean.getOdds();
        for (OddsBean oddsBean : oddsBeans) {
            if (oddsBean != null && oddsBean.getTypeId() == 1) {
                temp = oddsBean;
                break;
            }
        }

        if (temp == null) {
            for (OddsBean oddsBean : oddsBeans) {
                if (oddsBean != null && oddsBean.getTypeId() == 2) {
                    temp = oddsBean;
                    break;
                }
            }
        }

        if (temp == null) {
            for (OddsBean oddsBean : oddsBeans) {
                if (oddsBean != null && oddsBean.getTypeId() == 3) {
                    temp = oddsBean;
                    break;
                }
            }
        }

        if (temp == null) {
            return new String[]{"", "", "", ""};
        }
        return getAsiaRate(temp, type);
    }

    /**
     * A type of 0 reads the getters with 0 in their names, and any other value reads the current
     * ones; only typeIds 1 to 3 give text.
     */
    private String[] getAsiaRate(OddsBean temp, float type) {
        if (temp.getTypeId() == 1) {
            float count = type == 0 ? temp.getOvalue0Num() : temp.getOvalueNum();
            String host = type == 0 ? temp.getValue0ForType1() : temp.getValueForType1();
            String guest = type == 0 ? temp.getValue0ForType2() : temp.getValueForType2();
            // The sign is split off and the magnitude is formatted; for example, -1.25 becomes "-"
            // plus "1/1.5".
            String fuhao = count >= 0 ? "" : "-";
            count = count >= 0 ? count : -1 * count;
            int num = (int) count;
            String temString = "";
            // Examples: 2.0 gives "2", 2.5 gives "2.5", 2.25 gives "2/2.5", and 2.75 gives
            // "2.5/3"; other fractions leave the string empty apart from the sign.
            if (num == count) {
                temString = "" + num;
            } else if (count - num == 0.5) {
                temString = "" + (num + 0.5);
            } else if (count - num == 0.25) {
                temString = num + "/" + (num + 0.5);
            } else if (count - num == 0.75) {
                temString = (num + 0.5) + "/" + (num + 1);
            }
            temString = fuhao + temString;
            temString = YaPanTransformation.getValue(temString);
            String[] strings = {"亚盘指数", host, temString, guest};
            return strings;
        } else if (temp.getTypeId() == 2) {
            // For typeId 2, the middle value is the string from the X getter, used as is.
            String count = type == 0 ? temp.getValue0ForTypeX() : temp.getValueForTypeX();
            String host = type == 0 ? temp.getValue0ForType1() : temp.getValueForType1();
            String guest = type == 0 ? temp.getValue0ForType2() : temp.getValueForType2();
            String[] strings = {"欧指指数", host, count, guest};
            return strings;
        } else if (temp.getTypeId() == 3) {
            // For typeId 3, the raw float is shown through String.valueOf; for example, 3 becomes
            // "3.0".
            float count = type == 0 ? temp.getOvalue0Num() : temp.getOvalueNum();
            String host = type == 0 ? temp.getValue0ForType1() : temp.getValueForType1();
            String guest = type == 0 ? temp.getValue0ForType2() : temp.getValueForType2();
            String[] strings = {"大小球指数",
                    host, String.valueOf(count), guest};
            return strings;
        }
        return new String[]{"", "", "", ""};

    }

    private String millisToDate(String millis) {
        Date date = null;
        try {
            // A non-numeric string makes Long.valueOf throw, and the method returns "".
            date = new Date(Long.valueOf(millis));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // A new format is built on each call and uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String time = dateFormat.format(date);
        return time;
    }
}
