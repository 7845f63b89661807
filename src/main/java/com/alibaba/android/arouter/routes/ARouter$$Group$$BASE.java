/*
 * Registers one route in the BASE group by mapping a path key to a RouteMeta that names the
 * activity to open.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvarel.app.base.mission.MissionDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$BASE implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its upper-case group, while the stored path and group are lower-cased, here
    // /base/missiondetailsactivity and base.
    atlas.put("/BASE/MissionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MissionDetailsActivity.class, "/base/missiondetailsactivity", "base", null, -1, Integer.MIN_VALUE));
  }
}
