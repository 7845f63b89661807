/*
 * Header for filtering a player's statistics in one of two modes. One mode is by matches, with a
 * fixed list of recent-game counts; the other is by events, with names supplied through
 * setDataList. Tapping the mode label asks the listener whether to switch. Tapping the drop-down
 * area opens or closes a popup list anchored under the selected name. selectPos and isSession
 * decide which entry is shown, setShowText redraws both texts from them, and the listener hears
 * each mode change and each pick.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.common.widget.xpopup.XPopup;
import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;
import com.galvarel.app.base.common.widget.xpopup.enums.PopupPosition;
import com.galvarel.app.base.common.widget.xpopup.interfaces.SimpleCallback;
import com.galvarel.app.match.R;
import com.galvarel.app.match.ui.dialog.CompetetionDropDownDialog;

import java.util.ArrayList;
import java.util.List;

public class PlayerExtHeaderLayout extends RelativeLayout  {

    private TextView tv_match_type;
    private ImageView iv_type_icon;
    private TextView tv_type_name;
    private List<String> matchNameList;
    private OnSelectListener selectListener;
    private CompetetionDropDownDialog dropDownDialog;
    private BasePopupView basePopupView;
    /**
     * Index into the current drop-down list; it is reset to 0 whenever the mode flips.
     */
    private int selectPos = 0;
    /**
     * true means the fixed recent-game list is in use; false means the event names are.
     */
    private boolean isSession = true;

    public PlayerExtHeaderLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public PlayerExtHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerExtHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_ext_header_layout, this);
        tv_match_type = (TextView) findViewById(R.id.tv_match_type);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        iv_type_icon = (ImageView) findViewById(R.id.iv_type_icon);
        // The listener is asked with the mode it would switch to, position -1 and empty text, and
        // a false return keeps the current mode. With no listener the switch always happens.
        findViewById(R.id.ll_match_type).setOnClickListener(view -> {
            boolean result = true;
            if (selectListener != null) {
                result = selectListener.onSelect(!isSession, -1, "");
            }
            if(result){
                isSession = !isSession;
                selectPos = 0;
                setShowText();
            }
        });
        findViewById(R.id.fl_drop_down).setOnClickListener(view -> {
            showDropDownView();
        });
        setShowText();
    }

    /**
     * Only stores the list. The shown name changes at the next setShowText call, so in event mode
     * call it afterwards.
     */
    public void setDataList(List<String> matchNameList){
        this.matchNameList = matchNameList;
    }

    public void setShowText() {
        tv_match_type.setText(isSession ? "按场次" : "按赛事");
        List<String> dataList = getDroDownData();
        // In event mode with no names set the list is null, and the name text stays unchanged; an
        // index past the list end leaves it unchanged too.
        if(dataList != null){
            if(dataList.size() > selectPos){
                tv_type_name.setText(dataList.get(selectPos));
            }
        }
    }
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
    private void showDropDownView() {
        if(getDroDownData() == null || getDroDownData().isEmpty()){
            return;
        }
        // A tap while the popup is showing closes it. Otherwise a fresh dialog and popup are
        // built, starting from the current selectPos.
        if (basePopupView != null && basePopupView.isShow()) {
            basePopupView.dismiss();
        } else {
            dropDownDialog = new CompetetionDropDownDialog(getContext());
            dropDownDialog.setData(getDroDownData(), selectPos);
            // A pick updates selectPos and the name directly, and unlike a mode change the
            // listener's return value is ignored.
            dropDownDialog.setOnSelectListener((position, text) -> {
                selectPos = position;
                tv_type_name.setText(text);
                if (selectListener != null) {
                    selectListener.onSelect(isSession, position, text);
                }

            });
            // The popup opens below tv_type_name with no shadow, offset by dp_5. The icon is
            // marked selected only while the popup is open.
            basePopupView = new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .atView(tv_type_name)
                    .watchView(tv_type_name)
                    .offsetY(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5))
                    .popupPosition(PopupPosition.Bottom)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {
                            iv_type_icon.setSelected(true);
                        }

                        @Override
                        public void onDismiss() {
                            iv_type_icon.setSelected(false);
                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }
                    })
                    .asCustom(dropDownDialog);
            basePopupView.show();
        }
    }

    /**
     * In session mode each call builds a new five-item list with options for the latest 10 to 50
     * games, in steps of 10.
     */
    private List<String> getDroDownData() {
        if (!isSession) {
            return matchNameList;
        }
        List<String> dataList = new ArrayList<>();
        dataList.add("近 10 场");
        dataList.add("近 20 场");
        dataList.add("近 30 场");
        dataList.add("近 40 场");
        dataList.add("近 50 场");
        return dataList;
    }

    /**
     * The return value is read only for mode switches, which pass position -1; true lets the
     * switch go ahead.
     */
    public interface OnSelectListener {
        boolean onSelect(boolean isSession, int position , String text);
    }
}
