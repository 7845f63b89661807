/*
 * Checks how MatchNoticeManager reads and saves per-game notice settings through the shadowed MMKV
 * store. It covers the defaults for LOL, CS and DOTA, and keeps the push variant (flag true) apart
 * from the info variant (flag false). It also checks how isConfigRemoveEvent turns a switched-off
 * setting into a dropped achievement event. Each test starts from an empty store, so only defaults
 * or values saved in that same test are read back.
 */
package com.galvarel.app.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.config.NoticeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E-sports notice settings per game, kept apart for push and match info, decide which events are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchNoticeManagerTest {

    @Before
    public void setUp() {
        // Empties the shadowed MMKV store before every test, so a value saved by one test can
        // never be read back as another test's default.
        ShadowMMKV.reset();
    }

    @Test
    public void aSavedPushConfigDropsTheEventsSwitchedOffAndLeavesTheInfoConfigAlone() {
        NoticeConfig push = MatchNoticeManager.getNoticeConfig(MatchEnum.LOL.code, true);
        assertTrue(push.isSmallWin());
        assertEquals(7, push.getNotifyNum());
        // Switching off first big dragon and saving under the push flag makes the reread config
        // drop FIRST_NASHOR events, which ties that switch to that achievement code.
        push.setFirstBigDragon(false);
        MatchNoticeManager.setLolNoticeConfig(push, true);

        NoticeConfig stored = MatchNoticeManager.getNoticeConfig(MatchEnum.LOL.code, true);
        assertTrue(MatchNoticeManager.isConfigRemoveEvent(AchieveEnum.FIRST_NASHOR.code, stored));
        // First blood and whole win keep their default "on", so isConfigRemoveEvent returns false
        // for them.
        assertFalse(MatchNoticeManager.isConfigRemoveEvent(AchieveEnum.FIRST_BLOOD.code, stored));
        assertFalse(MatchNoticeManager.isConfigRemoveEvent(AchieveEnum.WHOLE_WIN.code, stored));
        // The info variant still reports its own default for the same switch, so saving the push
        // config did not write into it.
        assertTrue(MatchNoticeManager.getNoticeConfig(MatchEnum.LOL.code, false).isFirstBigDragon());
    }

    @Test
    public void defaultsDifferPerGameAndForTheInfoVariant() {
        // The CS info defaults differ from LOL's: small win is off and sixteen-round win is on.
        // Each switched-off event, here first blood and small win, is reported as removed.
        NoticeConfig csInfo = MatchNoticeManager.getNoticeConfig(MatchEnum.CS.code, false);
        assertFalse(csInfo.isSmallWin());
        assertTrue(csInfo.isSixteenRoundWin());
        assertTrue(MatchNoticeManager.isConfigRemoveEvent(AchieveEnum.FIRST_BLOOD.code, csInfo));
        assertTrue(MatchNoticeManager.isConfigRemoveEvent(AchieveEnum.SMALL_WIN.code, csInfo));
        // DOTA's push default notify count is 5, against LOL's 7 in the first test.
        assertEquals(5, MatchNoticeManager.getNoticeConfig(MatchEnum.DOTA.code, true).getNotifyNum());
    }

    @Test
    public void scheduleNoticeModeAndSwitchesKeepTheirDefaultsUntilSet() {
        // With nothing saved yet, the match notice mode reads 1, vibrate reads off and the push
        // count reads 2.
        assertEquals(1, MatchNoticeManager.getMatchNotice());
        assertFalse(MatchNoticeManager.getVibrateNotice());
        assertEquals(2, MatchNoticeManager.getPushNum());
        MatchNoticeManager.putMatchNotice(3);
        MatchNoticeManager.putVibrate(true);
        // The int overload maps a stored mode to its label; mode 3 maps to "关闭".
        assertEquals("关闭", MatchNoticeManager.getMatchNotice(MatchNoticeManager.getMatchNotice()));
        assertTrue(MatchNoticeManager.getVibrateNotice());
    }
}
