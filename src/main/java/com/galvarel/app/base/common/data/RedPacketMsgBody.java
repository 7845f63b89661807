package com.galvarel.app.base.common.data;

/**
 * Description: IM红包消息内容 <br>
 */
public class RedPacketMsgBody extends CommonMsgBody {

}
