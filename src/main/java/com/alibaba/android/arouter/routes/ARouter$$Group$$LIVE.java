/*
 * Puts the 14 routes of the LIVE group into the caller's map: 6 activities, 3 fragments and 5
 * providers. Each provider entry, including AnchorApplyJsInterface and
 * RegisterActivitiesJsInterface, registers a class to be fetched as a service object, while the
 * activity and fragment entries name screens. loadInto holds no state and never clears the map it
 * is given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvarel.app.live.anchor.activity.AnchorApplyJsInterface;
import com.galvarel.app.live.anchor.activity.AnchorApplyResultActivity;
import com.galvarel.app.live.anchor.activity.AnchorApplyWebActivity;
import com.galvarel.app.live.anchor.provider.AnchorApplyProvider;
import com.galvarel.app.live.home.fragment.AnchorHomeFragment;
import com.galvarel.app.live.liveroom.fragment.LiveChatFragment;
import com.galvarel.app.live.manager.RegisterActivitiesJsInterface;
import com.galvarel.app.live.provider.LiveProviderImpl;
import com.galvarel.app.live.routerApi.AnchorDetailProvider;
import com.galvarel.app.live.ui.activity.AnchorPublishActivity;
import com.galvarel.app.live.ui.activity.LiveVideoNewActivity;
import com.galvarel.app.live.ui.activity.MyAnchorListActivity;
import com.galvarel.app.live.ui.activity.TheHornActivity;
import com.galvarel.app.live.ui.fragment.AnchorReservationRcvFragment;

import java.util.Map;

public class ARouter$$Group$$LIVE implements IRouteGroup {
  /**
   * Existing entries under any of these 14 keys are overwritten by put, and entries under other
   * keys are left alone.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments follow RouteMeta.build's order of type, destination, path, group, null
    // parameter types, priority -1 and extras Integer.MIN_VALUE, and this key stores the path
    // /live/anchorapplyjsinterface.
    atlas.put("/LIVE/AnchorApplyJsInterface", RouteMeta.build(RouteType.PROVIDER, AnchorApplyJsInterface.class, "/live/anchorapplyjsinterface", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/AnchorApplyProvider", RouteMeta.build(RouteType.PROVIDER, AnchorApplyProvider.class, "/live/anchorapplyprovider", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/AnchorApplyResultActivity", RouteMeta.build(RouteType.ACTIVITY, AnchorApplyResultActivity.class, "/live/anchorapplyresultactivity", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/AnchorApplyWebActivity", RouteMeta.build(RouteType.ACTIVITY, AnchorApplyWebActivity.class, "/live/anchorapplywebactivity", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/AnchorPublishActivity", RouteMeta.build(RouteType.ACTIVITY, AnchorPublishActivity.class, "/live/anchorpublishactivity", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/AnchorReservationRcvFragment", RouteMeta.build(RouteType.FRAGMENT, AnchorReservationRcvFragment.class, "/live/anchorreservationrcvfragment", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/LiveChatFragment", RouteMeta.build(RouteType.FRAGMENT, LiveChatFragment.class, "/live/livechatfragment", "live", null, -1, Integer.MIN_VALUE));
    // LiveVideoActivity resolves to LiveVideoNewActivity, so the key and the class name differ,
    // and because callers navigate by the key it must stay unchanged.
    atlas.put("/LIVE/LiveVideoActivity", RouteMeta.build(RouteType.ACTIVITY, LiveVideoNewActivity.class, "/live/livevideoactivity", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/MyAnchorListActivity", RouteMeta.build(RouteType.ACTIVITY, MyAnchorListActivity.class, "/live/myanchorlistactivity", "live", null, -1, Integer.MIN_VALUE));
    // NewLiveMainFragment resolves to AnchorHomeFragment, another key that does not match its
    // class name.
    atlas.put("/LIVE/NewLiveMainFragment", RouteMeta.build(RouteType.FRAGMENT, AnchorHomeFragment.class, "/live/newlivemainfragment", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/RegisterActivitiesJsInterface", RouteMeta.build(RouteType.PROVIDER, RegisterActivitiesJsInterface.class, "/live/registeractivitiesjsinterface", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/TheHornActivity", RouteMeta.build(RouteType.ACTIVITY, TheHornActivity.class, "/live/thehornactivity", "live", null, -1, Integer.MIN_VALUE));
    // anchor_detail and live_service use lower-case keys and sort after the capitalised ones, and
    // both are PROVIDER routes, to AnchorDetailProvider and LiveProviderImpl.
    atlas.put("/LIVE/anchor_detail", RouteMeta.build(RouteType.PROVIDER, AnchorDetailProvider.class, "/live/anchor_detail", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/LIVE/live_service", RouteMeta.build(RouteType.PROVIDER, LiveProviderImpl.class, "/live/live_service", "live", null, -1, Integer.MIN_VALUE));
  }
}
