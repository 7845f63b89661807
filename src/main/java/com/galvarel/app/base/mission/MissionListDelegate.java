/*
 * Callback through which the activity receives tapped mission rows.
 */
package com.galvarel.app.base.mission;

interface MissionListDelegate {

    void itemTapped(MissionAdapterUseDataBean item);
}
