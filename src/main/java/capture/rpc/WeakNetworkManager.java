/*
 * Process-wide holder of the weak-network settings, reached through get(). Every field is
 * volatile, so a change made on one thread is seen by requests on other threads the next time the
 * interceptor reads it.
 */
package capture.rpc;

/**
 * Holds the weak-network simulation settings: type 0 cuts the network off, 1 fails a request
 * whose reply takes longer than the timeout, 2 limits the request and response speed (KB/s).
 * WeakNetworkInterceptor applies them while active.
 */
public class WeakNetworkManager {

    public static final int TYPE_OFF_NETWORK = 0;
    public static final int TYPE_TIMEOUT = 1;
    public static final int TYPE_SPEED_LIMIT = 2;

    private static final long DEFAULT_TIMEOUT_MILLIS = 2000;
    /**
     * Speeds are in KB/s and default to 1 in both directions; 0 leaves a direction unthrottled.
     */
    private static final long DEFAULT_REQUEST_SPEED = 1;
    private static final long DEFAULT_RESPONSE_SPEED = 1;

    private static final WeakNetworkManager INSTANCE = new WeakNetworkManager();

    /**
     * False by default, so requests pass through until setActive(true) is called.
     */
    private volatile boolean mActive;
    /**
     * The default type cuts the network off, so activating without calling setType makes every
     * request fail.
     */
    private volatile int mType = TYPE_OFF_NETWORK;
    private volatile long mTimeOutMillis = DEFAULT_TIMEOUT_MILLIS;
    private volatile long mRequestSpeed = DEFAULT_REQUEST_SPEED;
    private volatile long mResponseSpeed = DEFAULT_RESPONSE_SPEED;

    public static WeakNetworkManager get() {
        return INSTANCE;
    }

    private WeakNetworkManager() {
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long getTimeOutMillis() {
        return mTimeOutMillis;
    }

    public long getRequestSpeed() {
        return mRequestSpeed;
    }

    public long getResponseSpeed() {
        return mResponseSpeed;
    }

    /**
     * The timeout is in milliseconds and the speeds in KB/s, where 0 leaves that direction
     * unlimited.
     */
    public void setParameter(long timeOutMillis, long requestSpeed, long responseSpeed) {
        mTimeOutMillis = timeOutMillis;
        mRequestSpeed = requestSpeed;
        mResponseSpeed = responseSpeed;
    }
}
