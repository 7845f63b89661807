/*
 * Binds a mixed list of collected news, community posts and micro-videos into one RecyclerView,
 * picking a layout from each entry's item type: 0 date header, 1 and 4 detail rows, 2 and 5 space
 * rows, 3 video tile, 11 and 12 spacer rows. convert skips spacers, then branches on the entry's
 * runtime class, and inside the news and post branches on type 0 versus every other type. Owners
 * learn of removal requests through the public cancelListenter callback. They also keep pageNum
 * and pageSize current, which a tapped video tile forwards to the video detail screen.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.multiview.ImageInfo;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.common.widget.multiview.NineGridViewClickAdapter;
import com.galvarel.app.user.R;
import com.galvarel.app.user.entity.CollectionNewsList;
import com.galvarel.app.user.entity.CommunityPostList;
import com.galvarel.app.user.entity.MicroVideoList;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.jvm.functions.Function2;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
{
    /**
     * Paging state is read when a video tile is tapped, not at bind time, so updating these fields
     * later changes what the next tap sends.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Tile width in pixels is half the screen width minus the dp_17 dimension: a 1080 px screen
     * with dp_17 at 51 px gives 540 − 51 = 489.
     */
    private int itemWidth;

    private final int[] thumbs = {R.drawable.bg_micro_video_stub_violet, R.drawable.bg_micro_video_stub_blue, R.drawable.bg_micro_video_stub_yellow, R.drawable.bg_micro_video_stub_red, R.drawable.bg_micro_video_stub_light_red};

    public CollectionAdapter(List<MultiItemEntity> datas, Activity activity) {
        super(datas);
        // Types 4 and 5 reuse the detail and space layouts of types 1 and 2; convert treats them
        // the same except that it hides the star button.
        addItemType(0, R.layout.user_colloction_date);
        addItemType(1, R.layout.user_colloction_detail);
        addItemType(2, R.layout.user_colloction_space);
        addItemType(3, R.layout.user_colloction_videol);

        addItemType(4, R.layout.user_colloction_detail);
        addItemType(5, R.layout.user_colloction_space);

        addItemType(11, R.layout.user_colloction_interval);
        addItemType(12, R.layout.user_colloction_interval2);

        itemWidth = (int) (ScreenUtils.getScreenWidth(activity) * 1.0f / 2 - activity.getResources().getDimension(R.dimen.dp_17));

    }

    /**
     * The class checks are separate if blocks, and each type-0 branch returns early, so header
     * rows bind only their date text.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int pos) {
        // interval rows have nothing to bind
        if (item.getItemType() == 11 || item.getItemType() == 12)
            return;

        if (item instanceof CollectionNewsList) {
            CollectionNewsList entity = (CollectionNewsList) item;

            // News headers prefer the footprint date when it is non-empty, else the created date;
            // either one goes through getCreateDate to gain the today or weekday suffix.
            if (item.getItemType() == 0) {
                if (!TextUtils.isEmpty(entity.getFootprintDate())) {
                    ((TextView) helper.getView(R.id.tv_colloction_datetime)).setText(getCreateDate(entity.getFootprintDate()));
                } else {
                    ((TextView) helper.getView(R.id.tv_colloction_datetime)).setText(getCreateDate(entity.getCreatedDate()));
                }

                return;
            } else {
                ((TextView) helper.getView(R.id.tv_colloction_title)).setText(entity.getTitle());
                // Tapping the star passes the entry id and its item type to cancelListenter;
                // nothing happens while the callback is null, and its Integer result is ignored.
                helper.getView(R.id.sb_hisfrStarIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelListenter != null) {
                            cancelListenter.invoke(entity.getId(), item.getItemType());
                        }
                    }
                });
                // Types 4 and 5 hide the star, so those rows raise no cancel request.
                if (item.getItemType() == 4 || item.getItemType() == 5) {
                    helper.getView(R.id.sb_hisfrStarIv).setVisibility(View.GONE);
                }
                ((TextView) helper.getView(R.id.tv_colloction_num)).setText(entity.getCommentCount() + "");

                ImgLoadUtil.loadOrigin(mContext, TextUtils.isEmpty(entity.getCoverPicture()) ? entity.getImgUrl() : entity.getCoverPicture(), (ImageView) helper.getView(R.id.iv_colloction_img));
                helper.getView(R.id.tv_colloction_title).setOnClickListener(v -> {
                    ARouter.getInstance().build("/INFORMATION/NewsTextDetailActivity").withString("NEWS_ID", entity.getId()).withBoolean("NEWS_TYPE", true).withString("IS_REVIEW", "2").navigation(mContext);
                });
            }
        }

        if (item instanceof CommunityPostList) {
            CommunityPostList entity = (CommunityPostList) item;
            // Post headers show only the created date, with no footprint fallback as in the news
            // branch.
            if (item.getItemType() == 0) {
                ((TextView) helper.getView(R.id.tv_colloction_datetime)).setText(getCreateDate(entity.getCreatedDate()));
                return;
            } else {

                ImgLoadUtil.loadOrigin(mContext, entity.getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_colloction_img));
                ((TextView) helper.getView(R.id.tv_colloction_title)).setText(entity.getContent());
                helper.getView(R.id.sb_hisfrStarIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelListenter != null) {
                            cancelListenter.invoke(entity.getId(), item.getItemType());
                        }
                    }
                });
                if (item.getItemType() == 4 || item.getItemType() == 5) {
                    helper.getView(R.id.sb_hisfrStarIv).setVisibility(View.GONE);
                }
                ((TextView) helper.getView(R.id.name)).setText(entity.getNickname() + "");
                ((TextView) helper.getView(R.id.tv_time)).setText(TimeUtil.getNewsfriendlyTime(entity.getCreatedDate()));

                ((TextView) helper.getView(R.id.tv_colloction_num)).setText(entity.getSonNum() + "");
                ((TextView) helper.getView(R.id.tv_dianzhan_num)).setText(entity.getLikeCount() + "");

                CardView cardVideo = helper.getView(R.id.cardVideo);
                NewsPrepareView newsPrepareView = helper.getView(R.id.newsPrepareView);
                NineGridView nineGridView = helper.getView(R.id.nineGridView);

                // The media area has three outcomes. A non-empty videoUrl shows the video card and
                // hides the grid; otherwise a non-empty image list fills the nine-grid and hides
                // the card; with neither, both are hidden. The visible view gets a dp_5 top gap,
                // and hidden ones get zero.
                if (!TextUtils.isEmpty(entity.videoUrl)) {
                    ImageView mThumb = newsPrepareView.findViewById(R.id.thumb);
                    newsPrepareView.setThumbURL(entity.getImgUrl());
                    // The prepare view calls back with its thumb URL, so its own thumbnail loads
                    // use the same rectangle loader as the direct load below.
                    newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                        @Override
                        public void onLoadThumb(ImageView imageView, String imgUrl) {
                            ImgLoadUtil.loadWrapRectangle(mContext, imgUrl, imageView);
                        }
                    });
                    ImgLoadUtil.loadWrapRectangle(mContext, entity.getImgUrl(), mThumb);
                    setViewVisibliltyWithMargin(cardVideo, View.VISIBLE, (int) mContext.getResources().getDimension(R.dimen.dp_5));
                    setViewVisibliltyWithMargin(nineGridView, View.GONE, 0);
                } else {
                    if (entity.getPostImgLists() != null && !entity.getPostImgLists().isEmpty()) {
                        List<ImageInfo> images = new ArrayList<>();
                        // Each post image URL becomes an ImageInfo carrying only a thumbnail URL,
                        // and a new grid adapter is built on every bind.
                        for (int i = 0; i < entity.getPostImgLists().size(); i++) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.thumbnailUrl = entity.getPostImgLists().get(i);
                            images.add(imageInfo);
                        }

                        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, images);
                        nineGridView.setAdapter(adapter);

                        setViewVisibliltyWithMargin(cardVideo, View.GONE, 0);
                        setViewVisibliltyWithMargin(nineGridView, View.VISIBLE, (int) mContext.getResources().getDimension(R.dimen.dp_5));
                    } else {
                        setViewVisibliltyWithMargin(nineGridView, View.GONE, 0);
                        setViewVisibliltyWithMargin(cardVideo, View.GONE, 0);
                    }

                }

                helper.getView(R.id.tv_colloction_title).setOnClickListener(v -> {
                    ARouter.getInstance().build("/INFORMATION/TopicDetailActivity").withString("topicId", entity.getId()).navigation(mContext);
                });
            }
        }

        // Tile height follows the source aspect ratio at the fixed itemWidth. For 720 x 1280 with
        // itemWidth 489, scale is 1280/720 ≈ 1.778 and height is (int) 869.33 = 869. A zero or
        // negative width or height falls back to the dp_217 dimension.
        if (item instanceof MicroVideoList) {
            MicroVideoList entity = (MicroVideoList) item;

            ImageView ivThumb = helper.getView(R.id.iv_thumb);
            ViewGroup.LayoutParams params = ivThumb.getLayoutParams();
            int w = entity.getWidth();
            int h = entity.getHigh();
            if (w > 0 && h > 0) {
                float scale = h * 1.0f / w;
                params.height = (int) (itemWidth * scale);
            } else {
                params.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_217);
            }
            ivThumb.setLayoutParams(params);
            helper.setText(R.id.tv_title, entity.getTitle());
            // Like and view counts arrive as strings; they are parsed to int and then formatted
            // for display.
            helper.setText(R.id.tv_dianzan_num, NumberFormat.format(StringParser.toInt(entity.getLikeCount())));
            helper.setText(R.id.tv_browse_num, NumberFormat.format(StringParser.toInt(entity.getPageViews())));
            // The cover is requested at exactly itemWidth by the computed height, over a random
            // placeholder drawable.
            ImgLoadUtil.loadWrap(mContext, entity.getCoverPicture(), ivThumb, getRandomThumbs(), itemWidth, params.height);
            // pos is captured at bind time and sent as position, while pageNum and pageSize are
            // read at the moment of the tap. The whole map travels as one Serializable extra named
            // params.
            ivThumb.setOnClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                map.put("frome","2");
                map.put("authorId", entity.getUserId());
                map.put("type", "3");
                map.put("pageNum", "" + pageNum);
                map.put("pageSize", "" + pageSize);
                map.put("isEnableLoadMore", "true");
                map.put("isReset", "false");
                map.put("position", "" + pos);
                ARouter.getInstance().build("/INFORMATION/UserVedioDetail").withSerializable("params", (Serializable) map).navigation(mContext);
            });
        }

    }

    /**
     * Applies the visibility, then writes the given value to the view's top margin. The cast
     * assumes LinearLayout params; any exception from the cast or from null params is printed and
     * skipped, and the visibility already applied stays.
     */
    private void setViewVisibliltyWithMargin(View view, int visibility, int bottomMargin) {
        view.setVisibility(visibility);
        try {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            lParams.topMargin = bottomMargin;
            view.setLayoutParams(lParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one of the thumbs drawables at random, or the yellow stub if the pick throws.
     */
    private int getRandomThumbs() {
        try {
            int index = new Random().nextInt(thumbs.length);
            return thumbs[index];
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.bg_micro_video_stub_yellow;
        }

    }

    /**
     * Receives the entry id and item type when a star is tapped; the adapter's owner assigns it,
     * and it may stay null.
     */
    public Function2<String, Integer, Integer> cancelListenter;

    /**
     * Returns true only when the string is exactly today's date in yyyy-MM-dd form, in the default
     * time zone. Null is treated as empty and never matches, and any extra text such as a time
     * part makes the result false.
     */
    private boolean isNow(String date) {

        if (date == null) {
            date = "";
        }
        //获取当前系统时间
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = sf.format(now);

        //对比的时间
        String day = date;

        return day.equals(nowDay);

    }

    /**
     * Builds the header label. Today's date yields the date plus " / 今天", and any other parsable
     * date yields the date, " / " and its Chinese weekday name. Null becomes empty; an unparsable
     * string leaves weekStr empty, so an empty input returns " / ".
     */
    private String getCreateDate(String data) {
        if (data == null) {
            data = "";
        }
        String date = data;
        if (isNow(date)) {
            return data + " / 今天";
        }

        String weekStr = "";
        try {
            int week = dayForWeek(data);
            switch (week) {
                case 1:
                    weekStr = "星期一";
                    break;
                case 2:
                    weekStr = "星期二";
                    break;
                case 3:
                    weekStr = "星期三";
                    break;
                case 4:
                    weekStr = "星期四";
                    break;
                case 5:
                    weekStr = "星期五";
                    break;
                case 6:
                    weekStr = "星期六";
                    break;
                case 7:
                    weekStr = "星期日";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date + " / " + weekStr;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to a Monday-first scale of 1
     * to 7: Sunday 1 becomes 7 and Wednesday 4 becomes 3. Only the leading yyyy-MM-dd part must
     * parse, because DateFormat.parse ignores trailing text; otherwise a ParseException reaches
     * the caller.
     */
    public int dayForWeek(String pTime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = format.parse(pTime);
        c.setTime(date);
        int dayForWeek;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }

}
