/*
 * Supplies the chat-room ids the Netease IM backend uses, one method per kind of room, each
 * choosing among four fixed ids by build environment. Every method tests DebugUtils in the same
 * order, dev, then test, then beta, and falls back to the last id when none of those flags is set.
 * Ids are returned as decimal strings and nothing is cached here, so each call checks the flags
 * again. NimClient.buildGetPushRoomId creates a new instance on each call, which is harmless
 * because the class holds no state.
 */
package com.galvarel.app.base.common.im.nim;

import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.im.GetPushRoomId;

public class NimGetPushRoomId implements GetPushRoomId {
    @Override
    public String getGlobalRoomId() {
        // The first true flag decides: with dev false and test true the test id is returned
        // whatever the beta flag says, and with all three false the last branch runs.
        if (DebugUtils.isDevModel()) {
            return "140819695";
        } else if (DebugUtils.isTestModel()) {
            return "140827212";
        } else if (DebugUtils.isBetaModel()) {
            return "140824523";
        } else {
            // Fallback when no dev, test or beta flag is set; the same ordering and fallback hold
            // for every method below.
            return "140471461";
        }
    }

    @Override
    public String getFootballListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "140818784";
        } else if (DebugUtils.isTestModel()) {
            return "140818793";
        } else if (DebugUtils.isBetaModel()) {
            return "140829231";
        } else {
            return "140474680";
        }
    }

    @Override
    public String getBasketballListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "140829241";
        } else if (DebugUtils.isTestModel()) {
            return "140813991";
        } else if (DebugUtils.isBetaModel()) {
            return "140819745";
        } else {
            return "140485261";
        }
    }

    @Override
    public String getTennisListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "140829250";
        } else if (DebugUtils.isTestModel()) {
            return "140831171";
        } else if (DebugUtils.isBetaModel()) {
            return "140830163";
        } else {
            return "140484247";
        }
    }

    @Override
    public String getBaseballListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "140819760";
        } else if (DebugUtils.isTestModel()) {
            return "140822720";
        } else if (DebugUtils.isBetaModel()) {
            return "140828163";
        } else {
            return "140477529";
        }
    }

    /**
     * The e-sport methods follow the same four-branch pattern with their own id for each
     * environment.
     */
    @Override
    public String getESportDOTA2ListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "461984535";
        } else if (DebugUtils.isTestModel()) {
            return "461985414";
        } else if (DebugUtils.isBetaModel()) {
            return "461983727";
        } else {
            return "461993072";
        }
    }

    @Override
    public String getESportLOLListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "461984549";
        } else if (DebugUtils.isTestModel()) {
            return "461992045";
        } else if (DebugUtils.isBetaModel()) {
            return "461991149";
        } else {
            return "461988290";
        }
    }

    @Override
    public String getESportCSGOListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "461989304";
        } else if (DebugUtils.isTestModel()) {
            return "461987393";
        } else if (DebugUtils.isBetaModel()) {
            return "461995887";
        } else {
            return "461992054";
        }
    }

    @Override
    public String getESportKOGListRoomId() {
        if (DebugUtils.isDevModel()) {
            return "461986388";
        } else if (DebugUtils.isTestModel()) {
            return "461990082";
        } else if (DebugUtils.isBetaModel()) {
            return "461987399";
        } else {
            return "461994868";
        }
    }

    /**
     * This id is the one whose value, when it equals a chat-room message's session id, lets the
     * anchor-info callback in NMessageReceive fire, provided PushUtils reports the same value.
     */
    @Override
    public String getLiveGlobalRoomId() {
        if (DebugUtils.isDevModel()) {
            return "202344733";
        } else if (DebugUtils.isTestModel()) {
            return "202356304";
        } else if (DebugUtils.isBetaModel()) {
            return "202341939";
        } else {
            return "202350681";
        }
    }

    @Override
    public String getImGraySwitchRoomId() {
        if (DebugUtils.isDevModel()) {
            return "340497073";
        } else if (DebugUtils.isTestModel()) {
            return "340499889";
        } else if (DebugUtils.isBetaModel()) {
            return "340497106";
        } else {
            return "340497995";
        }
    }

    @Override
    public String getDomainUpdateRoomId() {
        // Dev and test return the same id here, so builds in those two environments share one room
        // for this kind of message.
        if (DebugUtils.isDevModel()) {
            return "2131231816";
        } else if (DebugUtils.isTestModel()) {
            return "2131231816";
        } else if (DebugUtils.isBetaModel()) {
            return "2131379269";
        } else {
            return "2131248903";
        }
    }

    @Override
    public String getMemberLevelRoomId() {
        // As with the domain-update room, dev and test share one id, while beta and the fallback
        // each have their own.
        if (DebugUtils.isDevModel()) {
            return "7132644729";
        } else if (DebugUtils.isTestModel()) {
            return "7132644729";
        } else if (DebugUtils.isBetaModel()) {
            return "7132595326";
        } else {
            return "7132628136";
        }
    }

    @Override
    public String getActiveSwitchRoomId() {
        // Dev and test again share one id, like the two methods above; beta and the fallback
        // differ.
        if (DebugUtils.isDevModel()) {
            return "7476643314";
        } else if (DebugUtils.isTestModel()) {
            return "7476643314";
        } else if (DebugUtils.isBetaModel()) {
            return "7476708558";
        } else {
            return "7476675937";
        }
    }

}
