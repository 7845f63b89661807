package com.galvarel.app.base.common.glide.progress;

/**
 * Download progress of one image url.
 */
public class ProgressInfo {
    private long eachBytes;
    private int percent;
    private boolean finish;

    public long getEachBytes() {
        return eachBytes;
    }

    public void setEachBytes(long eachBytes) {
        this.eachBytes = eachBytes;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
