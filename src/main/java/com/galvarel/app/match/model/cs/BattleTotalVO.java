package com.galvarel.app.match.model.cs;

/**
 * Team-level battle totals for bomb explosions, defusals, rescues and wipe-outs, each kept as a
 * string, so callers must parse them before summing or comparing.
 */
public class BattleTotalVO {
    private String bombExplosionCount;
    private String successfulBombDisposalCount;
    private String targetRescuedCount;
    private String wipeOutCount;

    public String getBombExplosionCount() {
        return bombExplosionCount;
    }

    public String getSuccessfulBombDisposalCount() {
        return successfulBombDisposalCount;
    }

    public String getTargetRescuedCount() {
        return targetRescuedCount;
    }

    public String getWipeOutCount() {
        return wipeOutCount;
    }
}
