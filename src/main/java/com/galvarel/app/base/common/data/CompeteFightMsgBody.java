package com.galvarel.app.base.common.data;

/**
 * Description: IM发起一场PK赛的消息内容 <br>
 */
public class CompeteFightMsgBody extends CommonMsgBody {

}
