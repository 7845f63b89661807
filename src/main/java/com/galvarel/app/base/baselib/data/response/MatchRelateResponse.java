/*
 * Response grouping related matches into the going and uncoming lists; nothing here assigns them,
 * so a list never set stays null.
 */
package com.galvarel.app.base.baselib.data.response;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import java.util.List;

public class MatchRelateResponse {

    public List<MatchScheduleListItemBean> going;
    public List<MatchScheduleListItemBean> uncoming;

    public List<MatchScheduleListItemBean> getGoing() {
        return going;
    }

    public List<MatchScheduleListItemBean> getUncoming() {
        return uncoming;
    }
}
