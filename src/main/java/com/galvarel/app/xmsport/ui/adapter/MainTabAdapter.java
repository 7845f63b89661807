/*
 * Bottom-tab adapter that builds each tab from its MainTab entry and swaps icons as tabs are
 * selected. getView inflates a new item showing the normal icon and name. setSelected plays a
 * scale animation and sets the selected icon, and from the second selection on it also plays a
 * one-shot GIF. GIFs come from a static cache of weak references keyed by resource id. Reselecting
 * a tab runs the same path as selecting it.
 */
package com.galvarel.app.xmsport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.TabAdapter;
import com.galvarel.app.xmsport.entity.MainTab;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MainTabAdapter extends TabAdapter<MainTab> {

  /**
   * Shared by every adapter instance; weak references let decoded GIFs be collected, and
   * getDrawable decodes again on a miss.
   */
  private static Map<Integer, WeakReference<GifDrawable>> map = new HashMap<>();

  /**
   * False until the first selected call, so the first selection shows only the static icon; it is
   * never reset afterwards.
   */
  private boolean showAnim = false;
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView is ignored and each call inflates a new view with the application context.
    View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_main_bot, parent, false);
    if (view != null) {
      ImageView imageView = view.findViewById(R.id.iv_item_bot_icon);
      TextView textView = view.findViewById(R.id.tv_item_bot_title);
      MainTab tabEntity = getItem(position);
      if (tabEntity != null) {
        // A bad resource id is printed and swallowed, and the view is returned partly filled.
        try{
          imageView.setBackgroundResource(tabEntity.getNormalImageRes());
          textView.setText(tabEntity.getName());
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }

    return view;
  }

  @Override
  public void setSelected(View container, boolean selected, int position) {
    if (container != null) {
      // The cast requires iv_item_bot_icon to be a GifImageView in item_main_bot, although getView
      // treats it as a plain ImageView.
      GifImageView imageView = (GifImageView) container.findViewById(R.id.iv_item_bot_icon);
      TextView textView = container.findViewById(R.id.tv_item_bot_title);
      textView.setSelected(selected);
      MainTab tabEntity = getItem(position);
      // With no braces, the whole if/else depends on a non-null entry; for a null entry only the
      // title's selected state changes.
      if (tabEntity != null)
        if (selected) {
          showAnimationImageView(imageView);
          imageView.setBackgroundResource(tabEntity.getSelectImageRes());
          // A GIF resource of -1 marks a tab with no GIF, which keeps the static selected icon.
          if (showAnim && tabEntity.getSelectGifRes() != -1) {
            GifDrawable gifDrawable = getDrawable(container.getContext(), tabEntity.getSelectGifRes());
            if ( gifDrawable != null) {
              // The cached drawable may already have played, so it is rewound and limited to one
              // loop before it replaces the static background.
              gifDrawable.reset();
              gifDrawable.setLoopCount(1);
              imageView.setBackground(gifDrawable);
            }
          }
          showAnim = true;
        }else{
          imageView.setBackgroundResource(tabEntity.getNormalImageRes());
        }
    }
  }

  private void showAnimationImageView(GifImageView imageView) {
    Animation loadAnimation = AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.anim_tab_scale);
    imageView.startAnimation(loadAnimation);
  }

  /**
   * Reselecting replays the scale animation and the GIF, exactly like a new selection.
   */
  @Override
  public void setReselected(View container, boolean selected, int position) {
    setSelected(container, selected, position);
  }
  
  
  /**
   * Example: the first call for a resource decodes it and caches a weak reference. Later calls
   * return the same instance while something still holds it strongly, such as a view background.
   * Once it has been collected, the next call decodes it again. A decode failure returns null and
   * caches nothing, so the next call retries.
   */
  private GifDrawable getDrawable(Context context, int res) {
    WeakReference<GifDrawable> reference = map.get(res);
    GifDrawable gifDrawable = null;
    if (reference == null || reference.get() == null) {
      try {
        gifDrawable = new GifDrawable(context.getResources(), res);
        map.put(res, new WeakReference<>(gifDrawable));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      gifDrawable = reference.get();
    }
    return gifDrawable;
  }
  
}
