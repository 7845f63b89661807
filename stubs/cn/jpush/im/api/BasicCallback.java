// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: the result callback of an operation (code 0 = success).
package cn.jpush.im.api;

public abstract class BasicCallback {
    private final boolean runInUiThread;

    public BasicCallback() {
        this(true);
    }

    public BasicCallback(boolean runInUiThread) {
        this.runInUiThread = runInUiThread;
    }

    public boolean isRunInUIThread() {
        return runInUiThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
