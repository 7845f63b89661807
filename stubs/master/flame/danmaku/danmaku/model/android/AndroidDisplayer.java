// Stand-in for DanmakuFlameMaster's AndroidDisplayer: only the drawing configuration type handed to
// cache stuffers.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {

    public static class DisplayerConfig {
    }
}
