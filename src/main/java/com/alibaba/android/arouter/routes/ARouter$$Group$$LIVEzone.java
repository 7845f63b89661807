/*
 * Registers the two fragment routes of the LIVEzone group, whose keys keep the mixed-case group
 * name while the stored path and group become livezone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvarel.app.news.information.ui.personal.view.anchor.AnchorDynamicLIveFragment;
import com.galvarel.app.news.information.ui.personal.view.anchor.AnchorRecordLiveFragment;

import java.util.Map;

public class ARouter$$Group$$LIVEzone implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // AnchorDynamicFragment resolves to AnchorDynamicLIveFragment, and AnchorRecordFragment below
    // resolves to AnchorRecordLiveFragment, so both keys are shorter than their class names.
    atlas.put("/LIVEzone/AnchorDynamicFragment", RouteMeta.build(RouteType.FRAGMENT, AnchorDynamicLIveFragment.class, "/livezone/anchordynamicfragment", "livezone", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVEzone/AnchorRecordFragment", RouteMeta.build(RouteType.FRAGMENT, AnchorRecordLiveFragment.class, "/livezone/anchorrecordfragment", "livezone", null, -1, Integer.MIN_VALUE));
  }
}
