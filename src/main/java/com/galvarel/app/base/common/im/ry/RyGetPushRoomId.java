/*
 * Supplies the push-room ids for the IM client, one getter per channel. These cover a global room,
 * per-sport and per-esport list rooms for open and close pushes, a live global room, and rooms for
 * the IM gray switch, domain updates, member level and active switch. Every getter picks among
 * three fixed ids by asking DebugUtils which build environment is running: test first, then beta,
 * else production. Nothing is cached, so each call re-reads the environment flags.
 * checkRoomIdIsMatch composes nine of the getters to tell whether an incoming room id is the
 * global room or one of the list rooms.
 */
package com.galvarel.app.base.common.im.ry;

import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.im.GetPushRoomId;

public class RyGetPushRoomId implements GetPushRoomId {

    /**
     * 全局房间Id
     */
    @Override
    public String getGlobalRoomId() {
        // The empty initial value is always replaced, because all three branches assign, so no
        // getter in this class ever returns an empty string.
        String globalRoomId = "";
        // Order matters here and in every getter below. The test check runs first, so a build
        // where both isTestModel and isBetaModel are true gets the test id.
        if (DebugUtils.isTestModel()) {//测试环境
            globalRoomId = "cd4d4d7b6fbb4d04b6f5ddaf3e4645b9";//test
        }else if (DebugUtils.isBetaModel()) {//测试环境
            globalRoomId = "ec2bd7ae7a67404a88e6fc6f8f683f91";
        } else {
            // Any build where both flags are false takes this last value.
            globalRoomId = "bb0e7173d9a1488cb8a8873cd9bba9da";
        }
        return globalRoomId;
    }

    /**
     * 足球列表封盘开盘推送房间Id
     */
    @Override
    public String getFootballListRoomId() {
        String footListRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            footListRoom = "82f7a6439bc3441a854b03c1b42113f4";//test
        }else if (DebugUtils.isBetaModel()) {//测试环境
            footListRoom = "7a50f44eaeeb40b8b316f5bd7c64b293";
        } else {
            footListRoom = "a2d935f558ed48fab305d4bb41e12e03";
        }
        return footListRoom;
    }

    /**
     * 篮球封盘开盘推送房间Id
     */
    @Override
    public String getBasketballListRoomId() {
        String basketListRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            basketListRoom = "991a733f21d046e5a6f0566d13fd7c9f";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            basketListRoom = "14d04e55cbe647b6b6c4fb2d823875ea";
        } else {
            basketListRoom = "076a8816f9974112a20f21cab4886e27";
        }
        return basketListRoom;
    }

    /**
     * 网球封盘开盘推送房间Id
     */
    @Override
    public String getTennisListRoomId() {
        String tennisListRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            tennisListRoom = "0f6530920a7f4070aef08d603f88e929";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            tennisListRoom = "e563f7ffd4224958ad1fe74b48333018";
        } else {
            tennisListRoom = "fd7f5513f1da4ccda63adfd1eba03a06";
        }
        return tennisListRoom;
    }

    /**
     * 棒球封盘开盘推送房间Id
     */
    @Override
    public String getBaseballListRoomId() {
        String baseballListRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            baseballListRoom = "f0bb1515d2a94f29b6da8e0b38e84101";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            baseballListRoom = "54ec4195755a47229c964a8fea0955ff";
        } else {
            baseballListRoom = "feb497ac9763466c8b6daee1079d2993";
        }
        return baseballListRoom;
    }

    /**
     * 电竞DOTA2封盘开盘推送房间Id
     */
    @Override
    public String getESportDOTA2ListRoomId() {
        String esportRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            esportRoom = "bc3c74c56c544ba88be8a71e24034de5";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            esportRoom = "95c838c72eb5493eb4d417254a6dac4a";
        } else {
            esportRoom = "6bacd3c084ce4d3d9a1e2c403158a2d8";
        }
        return esportRoom;
    }

    /**
     * 电竞LOL封盘开盘推送房间Id
     */
    @Override
    public String getESportLOLListRoomId() {
        String esportRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            esportRoom = "a940238f89d941e5b85dbf7c89ae7887";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            esportRoom = "1bc76160d4be480fa054163cf2e57b39";
        } else {
            esportRoom = "e4fab3a6385d47a298de80174acc0ef1";
        }
        return esportRoom;
    }

    /**
     * 电竞CSGO封盘开盘推送房间Id
     */
    @Override
    public String getESportCSGOListRoomId() {
        String esportRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            esportRoom = "4af23d732e1945eba2a30a08e63e2748";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            esportRoom = "97ba80a4ace84562bd72dde78a02f1a3";
        } else {
            esportRoom = "f959a156dac043d4a699df39b779c533";
        }
        return esportRoom;
    }

    /**
     * 电竞KOG封盘开盘推送房间Id
     */
    @Override
    public String getESportKOGListRoomId() {
        String esportRoom = "";
        if (DebugUtils.isTestModel()) {//测试环境
            esportRoom = "8f194cd92b474743ad2d68dbaab53fd4";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            esportRoom = "cd431c34f34f4890b83ae80d37e25ef0";
        } else {
            esportRoom = "153dbc11049643cf8925358170444c8e";
        }
        return esportRoom;
    }

    /**
     * 直播全局房间
     */
    @Override
    public String getLiveGlobalRoomId() {
        // This id, like the four after it, is left out of checkRoomIdIsMatch, so passing it there
        // returns false.
        String liveGlobalRoomId = "";
        if (DebugUtils.isTestModel()) {//测试环境
            liveGlobalRoomId = "40a7b9fa5edb48679c971fbf660d5fd5";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            liveGlobalRoomId = "afe774838e6f4bd9a491a2fc7e9904bc";
        } else {//正式环境
            liveGlobalRoomId = "be1fca46f4a44bf88caae53fa72b528b";
        }
        return liveGlobalRoomId;
    }

    /**
     * Returns the gray-switch room id with the same test, beta, production selection as the
     * getters above. checkRoomIdIsMatch does not accept it.
     */
    @Override
    public String getImGraySwitchRoomId() {
        String switchRoomId = "";
        if (DebugUtils.isTestModel()) {//测试环境
            switchRoomId = "b6d48002ee3f4204a6f71bb19ee2fbdd";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            switchRoomId = "96899b566912436a9502c5306051e81e";
        } else {//正式环境
            switchRoomId = "e603905c531442f089069c9c6f7716bf";
        }
        return switchRoomId;
    }

    /**
     * Returns the domain-update room id, chosen the same way as the other getters. It is not among
     * the ids checkRoomIdIsMatch accepts.
     */
    @Override
    public String getDomainUpdateRoomId() {
        String normalRoomId = "";
        if (DebugUtils.isTestModel()) {//测试环境
            normalRoomId = "0af8dc2bd62643ccb8ad6c7645f5cae4";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            normalRoomId = "822d830bb3bd4b70a28ab546cf5ced9d";
        } else {//正式环境
            normalRoomId = "637c4ce71b2a401bb1701cbd573003ad";
        }
        return normalRoomId;
    }

    /**
     * Returns the member-level room id, chosen by the same environment checks. It is excluded from
     * checkRoomIdIsMatch.
     */
    @Override
    public String getMemberLevelRoomId() {
        String levelRoomId = "";
        if (DebugUtils.isTestModel()) {//测试环境
            levelRoomId = "5953957df81e4dfe8bcce6dc0bf725df";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            levelRoomId = "02b556c64dbb4bfba05c16b125f4de74";
        } else {//正式环境
            levelRoomId = "0e002752684f4592952f668a7ea2545e";
        }
        return levelRoomId;
    }

    /**
     * Returns the active-switch room id, chosen by the same environment checks. It is also
     * excluded from checkRoomIdIsMatch.
     */
    @Override
    public String getActiveSwitchRoomId() {
        String switchRoomId = "";
        if (DebugUtils.isTestModel()) {//测试环境
            switchRoomId = "6676da22a5cc4da2b688ca0443724be1";
        }else if (DebugUtils.isBetaModel()) {//测试环境
            switchRoomId = "b3a4bda5e7b842c183abd5b017c552fa";
        } else {//正式环境
            switchRoomId = "29484fc232ff49649b090497e9b0115a";
        }
        return switchRoomId;
    }

    /**
     * Returns true only when curRoomId equals one of nine ids: the KOG, CSGO, LOL and DOTA2 lists,
     * baseball, tennis, basketball, football and the global room. equals is called on the current
     * environment's id, so a null argument yields false rather than an exception. Ids from another
     * environment never match; for example, in a beta build the production football id falls
     * through all nine checks and returns false.
     */
    public boolean checkRoomIdIsMatch(String curRoomId) {
        // Each check calls a getter afresh, so the environment flags are read once per comparison,
        // up to nine times in one call.
        if (getESportKOGListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getESportCSGOListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getESportLOLListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getESportDOTA2ListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getBaseballListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getTennisListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getBasketballListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getFootballListRoomId().equals(curRoomId)) {
            return true;
        }
        if (getGlobalRoomId().equals(curRoomId)) {
            return true;
        }
        return false;
    }
}
