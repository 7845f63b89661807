/*
 * Supplies a text-only header for a horizontal refresh container and switches its label as the
 * user drags. getView must run first: it inflates the TextView and keeps it in a field, and every
 * later callback does nothing while that field is null.
 */
package com.galvarel.app.base.common.widget.refresh.refreshhead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.widget.refresh.RefreshHeader;
import com.galvarel.app.baselib.R;

public class NiceRefreshHeader implements RefreshHeader {

  private final Context context;
  private TextView textView;

  public NiceRefreshHeader(Context context) {
    this.context = context;
  }


  @Override
  public View getView(ViewGroup parent) {
    // Inflated with attachToRoot false so the calling container adds the view itself.
    textView = (TextView) LayoutInflater.from(context)
        .inflate(R.layout.horizental_refresh_head, parent, false);
    return textView;
  }

  @Override
  public void onStart(int direction, View refreshHeader) {
    if (textView != null) {
      textView.setVisibility(View.VISIBLE);
      textView.setText("查看更多");
    }
  }

  @Override
  public void onDragging(final float distance, float percent, View refreshHeader) {

    if (textView != null) {
      textView.post(new Runnable() {
        @Override
        public void run() {
          if (textView != null) {
            // Abs lets either drag direction count; with width 120, distance -130 shows the
            // release label, -80 the initial one.
            if (Math.abs(distance) >= textView.getWidth()) {
              textView.setText("松开查看");
            } else {
              textView.setText("查看更多");
            }
          }
        }
      });
    }
  }

  @Override
  public void onReadyToRelease(View refreshHeader) {

  }

  @Override
  public void onRefreshing(View refreshHeader) {
    if (textView != null) {
      // INVISIBLE rather than GONE keeps the header's space during refresh.
      textView.setVisibility(View.INVISIBLE);
    }
  }
}
