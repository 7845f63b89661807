// Stand-in for RxHttp (rxhttp.wrapper.entity): download progress; the last one carries the result.
package rxhttp.wrapper.entity;

public class Progress<T> {

    private final int progress;
    private final long currentSize;
    private final long totalSize;
    private final T result;

    public Progress(int progress, long currentSize, long totalSize) {
        this(progress, currentSize, totalSize, null);
    }

    public Progress(int progress, long currentSize, long totalSize, T result) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.result = result;
    }

    /**
     * Percent done, 0..100.
     */
    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /**
     * -1 when the server sent no length.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public boolean isCompleted() {
        return result != null;
    }

    public T getResult() {
        return result;
    }
}
