/*
 * Registers one fragment route in the E_LIVE group by putting its path key and RouteMeta into the
 * caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvarel.app.score.ui.detail.fragment.MatchLiveChatFragment;

import java.util.Map;

public class ARouter$$Group$$E_LIVE implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups must use this exact key, because the class name MatchLiveChatFragment does not
    // appear anywhere in it.
    atlas.put("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, MatchLiveChatFragment.class, "/e_live/live_chat_room_fragment", "e_live", null, -1, Integer.MIN_VALUE));
  }
}
