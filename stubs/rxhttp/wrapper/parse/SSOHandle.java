// Stand-in for RxHttp (rxhttp.wrapper.parse): sees every reply body, e.g. to notice a signed-out session.
package rxhttp.wrapper.parse;

public interface SSOHandle {

    void onHandler(String result);
}
