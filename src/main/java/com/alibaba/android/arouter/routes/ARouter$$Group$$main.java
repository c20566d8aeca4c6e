/*
 * Fills a map supplied by the caller with the thirteen activity routes of the "main" group.
 * loadInto only writes into the map it is given, so the caller owns that map and decides when to
 * call it. Each entry pairs a path key with a RouteMeta built as an activity destination. All
 * entries share the group name "main", a null argument and the same two trailing numbers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.LoginInvalidActivity;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.MyAuthActivtiy;
import com.pelbelia.main.activity.MyCoinActivity;
import com.pelbelia.main.activity.MyInviteActivity;
import com.pelbelia.main.activity.MyTaskActivity;
import com.pelbelia.main.activity.ShopGoodsActivity;
import com.pelbelia.main.activity.ShoppingMailActivity;
import com.pelbelia.main.activity.TaskCenterActivity;
import com.pelbelia.main.activity.UserHomeActivity;
import com.pelbelia.main.anewthing.MainActivity2;
import com.pelbelia.main.anewthing.ui.mine.TaskCenterActivity2;

import java.util.Map;

/**
 * Keeps no state of its own, so a second call to loadInto writes new entries under the same
 * thirteen keys.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry under an identical key, so if another group loads the
    // same key into this map, whichever group loads last keeps it.
    atlas.put("/main/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/loginactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/LoginInvalidActivity", RouteMeta.build(RouteType.ACTIVITY, LoginInvalidActivity.class, "/main/logininvalidactivity", "main", null, -1, Integer.MIN_VALUE));
    // The key spells the path "MainActivtiy" while the class is MainActivity, so callers must look
    // it up with this exact spelling. The stored path is the lower-case form of that same
    // spelling.
    atlas.put("/main/MainActivtiy", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivtiy", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MyAuthActivtiy", RouteMeta.build(RouteType.ACTIVITY, MyAuthActivtiy.class, "/main/myauthactivtiy", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MyCoinActivity", RouteMeta.build(RouteType.ACTIVITY, MyCoinActivity.class, "/main/mycoinactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MyInviteActivity", RouteMeta.build(RouteType.ACTIVITY, MyInviteActivity.class, "/main/myinviteactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MyTaskActivity", RouteMeta.build(RouteType.ACTIVITY, MyTaskActivity.class, "/main/mytaskactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/ShopGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, ShopGoodsActivity.class, "/main/shopgoodsactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/ShoppingMailActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingMailActivity.class, "/main/shoppingmailactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/TaskCenterActivity", RouteMeta.build(RouteType.ACTIVITY, TaskCenterActivity.class, "/main/taskcenteractivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/TaskCenterActivity2", RouteMeta.build(RouteType.ACTIVITY, TaskCenterActivity2.class, "/main/taskcenteractivity2", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/UserHomeActivity", RouteMeta.build(RouteType.ACTIVITY, UserHomeActivity.class, "/main/userhomeactivity", "main", null, -1, Integer.MIN_VALUE));
    // This path has an extra segment, but its group argument is still "main", which matches the
    // first segment of the path rather than the whole prefix.
    atlas.put("/main/anewthing/MainActivtiy2", RouteMeta.build(RouteType.ACTIVITY, MainActivity2.class, "/main/anewthing/mainactivtiy2", "main", null, -1, Integer.MIN_VALUE));
  }
}
