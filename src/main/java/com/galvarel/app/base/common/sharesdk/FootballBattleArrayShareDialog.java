/*
 * A bottom-sheet dialog that lists share targets for one image file in a five-column grid and
 * passes the file path to a ShareImgProvider. The constructor stores the path and builds the
 * provider. onCreate styles the window and then builds the grid from getShareList. The ids in that
 * list drive both the adapter's icons and the click switch in bindEvent. After an item tap, the
 * optional OnItemClickListener receives the id and the dialog dismisses.
 */
package com.galvarel.app.base.common.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class FootballBattleArrayShareDialog extends Dialog {

  private Context context;
  private FootballBattleShareAdapter adapter;
  private TextView tvCancel;
  private OnItemClickListener onItemClickListener;

  private ShareImgProvider shareImgProvider;

  private String filePath;

  /**
   * The Activity is used as the dialog owner, as the provider's context and as the grid's context;
   * _filePath is passed unchanged to each of the share calls.
   */
  public FootballBattleArrayShareDialog(@NonNull Activity context,String _filePath) {
    super(context, R.style.common_dialog);
    this.context = context;
    filePath = _filePath;
    shareImgProvider = new ShareImgProvider(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.dialog_share_football_battle_array);
    // Any exception from window setup or initView is printed and swallowed. initView runs last, so
    // it is skipped if an earlier window step throws.
    try {
      this.setCanceledOnTouchOutside(true);
      Window window = getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);
      window.setBackgroundDrawableResource(R.color.transparent);
      window.setWindowAnimations(R.style.dialog_bottom);
      this.initView();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void initView() {
    RecyclerView rvShareItem = findViewById(R.id.rv_share_item);
    tvCancel = findViewById(R.id.tv_cancel);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
    rvShareItem.setLayoutManager(gridLayoutManager);
    List<InfoShareBean> shareBeanList = getShareList();
    adapter = new FootballBattleShareAdapter(shareBeanList);
    rvShareItem.setAdapter(adapter);
    bindEvent();
  }

  private void bindEvent() {
    // The adapter registers ll_share_root_view on every item, so the id check picks out item taps
    // from other child clicks.
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.ll_share_root_view) {
        Object data = adapter.getItem(position);
        if (data instanceof InfoShareBean) {
          InfoShareBean bean = (InfoShareBean) data;
          int type = bean.getId();
          // Ids 1, 2 and 5 call the provider. Id 6, the save entry in the adapter, falls to
          // default, so this dialog does nothing with it and it only reaches the listener.
          // getShareList never produces ids 3 and 4.
          switch (type) {
            case 1:
              this.shareImgProvider.shareToWeChat(this.filePath);
              break;
            case 2:
              this.shareImgProvider.shareToMoments(this.filePath);
              break;
            case 3:
              this.shareImgProvider.shareToQQ(this.filePath);
              break;
            case 4:
              this.shareImgProvider.shareToZone(this.filePath);
              break;
            case 5:
              this.shareImgProvider.shareToWeiBo(this.filePath);
              break;
            default:
              break;
          }
          // Called after the share call for every InfoShareBean item, including id 6, so the
          // caller can handle entries the switch ignores.
          if (onItemClickListener != null) {
            onItemClickListener.onClick(type);
          }
        }
      }
      // Runs for every child click, even when the view id or item type check fails.
      dismiss();
    });
    tvCancel.setOnClickListener(v -> {
      dismiss();
    });
  }

  private List<InfoShareBean> getShareList() {
    List<InfoShareBean> shareList = new ArrayList<>();
    // Example: i runs from 1 to 6 and skips 3 and 4, which gives ids 1, 2, 5 and 6. That is four
    // items in a single row of the five-column grid.
    for (int i = 1; i <= 6; i++) {
      // QQ and QQ zone are not offered here
      if (i == 3 || i == 4) {
        continue;
      }
      InfoShareBean bean = new InfoShareBean();
      bean.setId(i);
      shareList.add(bean);
    }
    return shareList;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.onItemClickListener = listener;
  }

  public interface OnItemClickListener {
    void onClick(int type);
  }

}
