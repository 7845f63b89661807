/*
 * Adds the 25 routes of the INFORMATION group to a caller-supplied map: 14 activities, 9 fragments
 * and 2 providers covering news, community, personal zone and material screens. loadInto only
 * writes into the map it receives and keeps no state, so repeated calls re-put identical entries.
 * Provider entries differ from the other two kinds, because their RouteMeta marks a service class
 * fetched as an object rather than a screen to show. As in the other groups, each key keeps its
 * written case while the stored path and group are lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvarel.app.news.information.HomeInformationFragment;
import com.galvarel.app.news.information.MainInformationFragment;
import com.galvarel.app.news.information.ui.community.presenter.InfoHttpAPIProvider;
import com.galvarel.app.news.information.ui.community.presenter.ReportProvider;
import com.galvarel.app.news.information.ui.community.view.CommunityHotFragmentNew;
import com.galvarel.app.news.information.ui.community.view.CommunityNewActivity;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.detail.CommunityCommentActivity;
import com.galvarel.app.news.information.ui.detail.InforCommentActivity;
import com.galvarel.app.news.information.ui.detail.InformationGalleryActivity;
import com.galvarel.app.news.information.ui.detail.NewsTextDetailActivity;
import com.galvarel.app.news.information.ui.detail.NewsTextDetailActivityLollipop;
import com.galvarel.app.news.information.ui.detail.NewsVideoDetailActivity;
import com.galvarel.app.news.information.ui.home.view.PublishArticleActivity;
import com.galvarel.app.news.information.ui.home.view.PublishVideoActivity;
import com.galvarel.app.news.information.ui.personal.view.community.PersonalPostReleaseFragment;
import com.galvarel.app.news.information.ui.personal.view.info.InfoAuditActivity;
import com.galvarel.app.news.information.ui.personal.view.info.InfoZoneCommentFragment;
import com.galvarel.app.news.information.ui.personal.view.info.InfoZonePublishFragment;
import com.galvarel.app.news.material.view.ui.activity.MaterialAuthActivity;
import com.galvarel.app.news.material.view.ui.activity.MaterialDetailActivity;
import com.galvarel.app.news.material.view.ui.fragemnt.MaterialPublishFragment;
import com.galvarel.app.news.material.view.ui.home.MaterialConsumeFragment;
import com.galvarel.app.news.material.view.ui.home.MaterialSubscribeFragment;
import com.galvarel.app.news.micro_video.activity.MicroVideoActivity;

import java.util.Map;

/**
 * Every entry stores a Class literal, so each imported destination class must exist for this group
 * class to load.
 */
public class ARouter$$Group$$INFORMATION implements IRouteGroup {
  /**
   * Map.put overwrites on a matching key, so a caller that loads several groups into one map
   * relies on keys being distinct across them.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments follow RouteMeta.build's order: type, destination, path, group, a null
    // parameter-type map, default priority -1 and default extras Integer.MIN_VALUE. For this key
    // the stored path is /information/communitycommentactivity.
    atlas.put("/INFORMATION/CommunityCommentActivity", RouteMeta.build(RouteType.ACTIVITY, CommunityCommentActivity.class, "/information/communitycommentactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/CommunityHotFragmentNew", RouteMeta.build(RouteType.FRAGMENT, CommunityHotFragmentNew.class, "/information/communityhotfragmentnew", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/CommunityNewActivity", RouteMeta.build(RouteType.ACTIVITY, CommunityNewActivity.class, "/information/communitynewactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/HomeInformationFragment", RouteMeta.build(RouteType.FRAGMENT, HomeInformationFragment.class, "/information/homeinformationfragment", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/InfoAuditActivity", RouteMeta.build(RouteType.ACTIVITY, InfoAuditActivity.class, "/information/infoauditactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/InfoZoneCommentFragment", RouteMeta.build(RouteType.FRAGMENT, InfoZoneCommentFragment.class, "/information/infozonecommentfragment", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/InfoZonePublishFragment", RouteMeta.build(RouteType.FRAGMENT, InfoZonePublishFragment.class, "/information/infozonepublishfragment", "information", null, -1, Integer.MIN_VALUE));
    // InforCommentActivity and CommunityCommentActivity get separate keys, and a caller picks one
    // by its key because nothing here chooses between them.
    atlas.put("/INFORMATION/InforCommentActivity", RouteMeta.build(RouteType.ACTIVITY, InforCommentActivity.class, "/information/inforcommentactivity", "information", null, -1, Integer.MIN_VALUE));
    // The key says InformationDetailActivity but the destination is NewsVideoDetailActivity, so a
    // lookup by this key opens the video detail class, and no route has a key that names
    // NewsVideoDetailActivity.
    atlas.put("/INFORMATION/InformationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsVideoDetailActivity.class, "/information/informationdetailactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/InformationGalleryActivity", RouteMeta.build(RouteType.ACTIVITY, InformationGalleryActivity.class, "/information/informationgalleryactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/MainInformationFragment", RouteMeta.build(RouteType.FRAGMENT, MainInformationFragment.class, "/information/maininformationfragment", "information", null, -1, Integer.MIN_VALUE));
    // From here to MaterialSubscribeFragment the destinations come from the material package
    // rather than the information package, yet they all share the information group.
    atlas.put("/INFORMATION/MaterialAuthActivity", RouteMeta.build(RouteType.ACTIVITY, MaterialAuthActivity.class, "/information/materialauthactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/MaterialConsumeFragment", RouteMeta.build(RouteType.FRAGMENT, MaterialConsumeFragment.class, "/information/materialconsumefragment", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/MaterialDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MaterialDetailActivity.class, "/information/materialdetailactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/MaterialPublishFragment", RouteMeta.build(RouteType.FRAGMENT, MaterialPublishFragment.class, "/information/materialpublishfragment", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/MaterialSubscribeFragment", RouteMeta.build(RouteType.FRAGMENT, MaterialSubscribeFragment.class, "/information/materialsubscribefragment", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/NewsTextDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsTextDetailActivity.class, "/information/newstextdetailactivity", "information", null, -1, Integer.MIN_VALUE));
    // NewsTextDetailActivity and NewsTextDetailActivityLollipop are two independent routes, and
    // the map never prefers one over the other, so any choice between them is left to the caller.
    atlas.put("/INFORMATION/NewsTextDetailActivityLollipop", RouteMeta.build(RouteType.ACTIVITY, NewsTextDetailActivityLollipop.class, "/information/newstextdetailactivitylollipop", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/PersonalPostReleaseFragment", RouteMeta.build(RouteType.FRAGMENT, PersonalPostReleaseFragment.class, "/information/personalpostreleasefragment", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/PublishArticleActivity", RouteMeta.build(RouteType.ACTIVITY, PublishArticleActivity.class, "/information/publisharticleactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/PublishVideoActivity", RouteMeta.build(RouteType.ACTIVITY, PublishVideoActivity.class, "/information/publishvideoactivity", "information", null, -1, Integer.MIN_VALUE));
    atlas.put("/INFORMATION/TopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/information/topicdetailactivity", "information", null, -1, Integer.MIN_VALUE));
    // UserVedioDetail is spelled as it stands and resolves to MicroVideoActivity, so callers must
    // use this exact string because map lookups match keys exactly.
    atlas.put("/INFORMATION/UserVedioDetail", RouteMeta.build(RouteType.ACTIVITY, MicroVideoActivity.class, "/information/uservediodetail", "information", null, -1, Integer.MIN_VALUE));
    // From here the keys switch to lower-case, underscore-style names that sort after the
    // capitalised keys above, and info_http_api_provider is a PROVIDER route to
    // InfoHttpAPIProvider.
    atlas.put("/INFORMATION/info_http_api_provider", RouteMeta.build(RouteType.PROVIDER, InfoHttpAPIProvider.class, "/information/info_http_api_provider", "information", null, -1, Integer.MIN_VALUE));
    // The last entry, ireport_provider, maps to ReportProvider, and its stored path
    // /information/ireport_provider matches the key apart from the group's case.
    atlas.put("/INFORMATION/ireport_provider", RouteMeta.build(RouteType.PROVIDER, ReportProvider.class, "/information/ireport_provider", "information", null, -1, Integer.MIN_VALUE));
  }
}
