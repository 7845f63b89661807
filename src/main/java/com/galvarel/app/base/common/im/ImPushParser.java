/*
 * Entry point for live-score push messages: every message is written to the score log, then handed
 * to PushParsers only when PushUtils reports that multi-room mode is open. The boolean result
 * tells the caller whether the message was consumed here. Static fields hold the selected sport
 * type and the single-match registration, shared by all callers.
 */
package com.galvarel.app.base.common.im;

import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.im.parser.PushParsers;
import com.galvarel.app.base.score.log.ScoreLogUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;

public final class ImPushParser {

  /**
   * 处理推送赛事消息
   *
   * @param topic   通道名
   * @param message 消息
   */
  public static boolean pushMsgHandle(String topic, String message) {
    // 记录比分直播推送消息
    ScoreLogUtils.writeLog(topic, message);
    if (PushUtils.getInstance().isOpenMultiRoom()) {
      Logan.d("PARSER", message);
      PushParsers.getInstance().pushMsgHandle(topic, message);
      return true;
    } else {
      return false;
    }
  }

  private static int sSportType = 1;

  /**
   * These are volatile so that a registration made on one thread is seen by readers such as
   * getSingleMatchId on another; both stay -1 until registerSingleMatch is called.
   */
  private static volatile int sSingleSportType = -1;
  private static volatile int sSingleMatchId = -1;
  private static ArrayList<Object> matchArray = new ArrayList<>();

  public static int TYPE_EVENT = 18;
  public static int TYPE_ODDS = 19;


  private static boolean isSwitch = false;

  public static void receiveWhichOne(int sportType) {
    sSportType = sportType;
  }


  /**
   * 注册单个比赛直播间
   */
  @Deprecated
  public static void registerSingleMatch(int groupIds, int matchId) {
    sSingleSportType = groupIds;
    sSingleMatchId = matchId;
  }


  public static int getSingleMatchId() {
    return sSingleMatchId;
  }

}
