/*
 * Declares no fields; ProfileHttp.getClubBasicsInfo uses it as response type.
 */
package com.galvarel.app.news.information.ui.profile.data;

public class ClubBasicsInfoBean {
}
