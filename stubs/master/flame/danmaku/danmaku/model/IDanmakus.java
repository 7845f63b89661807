// Stand-in for DanmakuFlameMaster's IDanmakus: an ordered set of danmaku items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    void addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    BaseDanmaku last();

    int size();

    void clear();
}
