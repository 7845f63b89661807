/*
 * Decides from one shared UserResources instance whether content is blocked. A null instance never
 * blocks. A device or IP block blocks every league. Otherwise, only a league whose id appears in
 * the blocking list is blocked.
 */
package com.galvarel.app.base.baselib.repository;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.live.data.entity.UserResources;

public class UserResourceRepository {
    public static UserResources instance;

    public static boolean isBlock(String leagueId) {
        if (instance == null) {
            return false;
        }
        if (instance.isBlockingByDeviceId()) {
            return true;
        }

        if (instance.isBlockingByIp()) {
            return true;
        }

        // A null or empty leagueId skips the list check. Ids are compared as decimal strings, so
        // "12" matches 12 but "012" does not.
        if (!TextUtils.isEmpty(leagueId)) {
            int[] blockingLeagueIds = UserResourceRepository.instance.getBlockingLeagueIds();
            if (blockingLeagueIds != null) {
                for (Integer id : blockingLeagueIds) {
                    if (leagueId.equals(String.valueOf(id))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
