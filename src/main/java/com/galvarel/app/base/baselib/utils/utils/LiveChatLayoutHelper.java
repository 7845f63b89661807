/*
 * Sits between a live-room screen and its LiveChatNewLayout input bar. It stores chat colors, horn
 * packages and the selected horn package, and pushes them into the layout whenever one is
 * attached. Data may arrive before or after setChatLayout, which replays what is already stored.
 * Layout clicks update the layout's own selection where needed and are all forwarded to one
 * external OnClickListener. Getters fall back to fixed defaults while no layout is attached.
 */
package com.galvarel.app.base.baselib.utils.utils;

import android.view.View;

import com.galvarel.app.base.baselib.data.live.HornBean;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.chat.LiveChatNewLayout;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveChatLayoutHelper {


    /**
     * Horn packages. getHornCount sums their counts, and getHornArticleId falls back to the first
     * entry.
     */
    private List<HornBean> hornList = new ArrayList<>();
    private List<ChatTxtColor.ColorList> colors = new ArrayList<>();
    private LiveChatNewLayout layout;
    //当前选中的喇叭的传音套餐
    private LivePackData selectPackageHorn = null;

    /**
     * A null or empty list is ignored, so the previous colors stay. The list is stored by
     * reference, and it is pushed to the layout only if one is attached.
     */
    public void setChatTextColors(List<ChatTxtColor.ColorList> colors) {
        if (colors != null && !colors.isEmpty()) {
            if (this.colors == null) {
                this.colors = new ArrayList<>();
            }
            this.colors = colors;

            if (layout != null) {
                layout.setTextColors(colors);

            }
        }
    }

    /**
     * Unlike colors, an empty list is accepted and replaces the stored one, which drops the
     * layout's horn count to 0.
     */
    public void setHornList(List<HornBean> hornList) {
        if (hornList != null) {
            if (this.hornList == null) {
                this.hornList = new ArrayList<>();
            }
            this.hornList = hornList;

            if (layout != null) {
                layout.setHornCount(getHornCount());
            }
        }
    }

    /**
     * Follows the same path as a user tap: it sets the layout selection, then passes the horn or
     * barrage view, found by id, to the click listener. Only types 5 and 2 act; any other value,
     * or no layout, does nothing.
     */
    public void showPreSelect(int packDataType) {
        if (layout != null) {
            // 5：喇叭，2：弹幕
            if (5 == packDataType) {
                layout.setTextSelected();
                layout.setHornSelected();

                View hornView = layout.findViewById(R.id.ivHorn);
                if (hornView != null) {
                    onViewClick(hornView);
                }
            } else if (2 == packDataType) {
                layout.setTextSelected();
                layout.setBarrageSelected();
                View barrageView = layout.findViewById(R.id.tvBarrage);
                if (barrageView != null) {
                    onViewClick(barrageView);
                }
            }
        }
    }

    /**
     * A null layout is ignored and any earlier layout is kept. Listeners are registered on every
     * call, so a reattached layout is wired again.
     */
    public void setChatLayout(LiveChatNewLayout layout) {
        if (layout != null) {
            this.layout = layout;

            if (colors != null && !colors.isEmpty()) {
                layout.setTextColors(colors);
            }
            if (hornList != null && !hornList.isEmpty()) {
                layout.setHornCount(getHornCount());
            }
            initListener();
        }
    }

    public void setSelectBarrage(LivePackData barrage) {
        if (layout != null) {
            layout.setBarrageSelected();
            layout.setSelectBarrage(barrage);
        }
    }

    public void cancelSelectBarrage() {
        if (layout != null) {
            layout.cancelSelectBarrage();
        }
    }

    /**
     * Requires layout to be set. Every listener ends in onViewClick, so the outer listener sees
     * each clicked view. The text click also clears the selected horn package, so getHornArticleId
     * falls back to the first horn in the list.
     */
    private void initListener() {
        layout.setOnSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        layout.setOnVipListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        layout.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPackageHorn(null);
                if (layout != null) {
                    layout.setTextSelected();
                }
                onViewClick(v);
            }
        });
        layout.setOnColorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout != null) {
                    layout.setColorSelected();
                }
                onViewClick(v);
            }
        });
        layout.setOnHornClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the horn tab only when at least one horn package is held, but the click
                // is forwarded either way.
                if (layout != null && hornList != null && !hornList.isEmpty()) {
                    layout.setHornSelected();
                }

                onViewClick(v);
            }
        });
        layout.setOnHornShowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout != null) {
                    layout.setHornShowSelected();
                }
                onViewClick(v);
            }
        });

        layout.setOnBarrageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout != null) {
                    layout.setBarrageSelected();
                }
                onViewClick(v);
            }
        });

    }

    /**
     * With no layout the getters below return input type 0, a new empty LivePackData, a fixed
     * color string and an empty content string.
     */
    public int getInputType() {
        if (layout != null) {
            return layout.getInputType();
        }
        return 0;
    }

    public LivePackData getSelectBarrage() {
        if (layout != null) {
            return layout.getSelectBarrage();
        }
        return new LivePackData();
    }

    public String getSelectChatColor() {
        if (layout != null) {
            return layout.getSelectChatColor();
        }
        return "#474D83";
    }

    public String getInputContent() {
        if (layout != null) {
            return layout.getInputContent();
        }
        return "";
    }

    public void clearInputContent() {
        if (layout != null) {
            layout.clearInputContent();
        }
    }

    /**
     * Adds the count of every non-null package through StringParser.toLong. For counts "3" and "2"
     * the result is 5.
     */
    public long getHornCount() {
        long count = 0;
        if (hornList != null && !hornList.isEmpty()) {
            int size = hornList.size();
            for (int i = 0; i < size; i++) {
                HornBean bean = hornList.get(i);
                if (bean != null) {
                    count += StringParser.toLong(bean.getCount());
                }
            }
        }
        return count;
    }

    /**
     * An explicitly selected package wins. Otherwise the first horn in the list is used, and a
     * null first entry or an empty list yields "".
     */
    public String getHornArticleId() {
        if (this.selectPackageHorn != null) {
            return this.selectPackageHorn.getArticleId();
        } else if (hornList != null && !hornList.isEmpty()) {
            String articleId = "";
            HornBean bean = hornList.get(0);
            if (bean != null) {
                articleId = bean.getArticleId();
            }
            return articleId;
        }
        return "";
    }

    public void setSelectPackageHorn(LivePackData livePackData) {
        this.selectPackageHorn = livePackData;
    }

    /**
     * Returns the selection to the text tab.
     */
    public void restSelected() {
        if (layout != null) {
            layout.setTextSelected();
        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clicks are dropped when no listener has been set.
     */
    private void onViewClick(View v) {
        if (null != clickListener) {
            clickListener.onClick(v);
        }
    }

}
