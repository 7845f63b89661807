// Stand-in for RxHttp (rxhttp.RxHttpPlugins): hooks applied to every reply body.
package rxhttp;

public final class RxHttpPlugins {

    private RxHttpPlugins() {
    }

    /**
     * Applied to each reply body before it is parsed; replies come unencrypted, so the text is
     * returned as it is.
     */
    public static String onResultAssembly(String source) {
        return source;
    }
}
