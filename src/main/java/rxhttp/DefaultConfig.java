/*
 * Holds process-wide request settings in static fields that the signing interceptor and the
 * response parsers read on every call. Most entries are plain get/set pairs, and a setter replaces
 * the value for all later requests. The getters return the live collections, so a caller that adds
 * to them changes shared state. The base URL and server time come from optional provider
 * interfaces, with fallbacks when no provider is set. If a code checker is set and reports
 * success, the parsers skip their code-200 check.
 */
package rxhttp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Dns;
import okhttp3.Interceptor;

import rxhttp.wrapper.parse.SSOHandle;
import rxhttp.wrapper.utils.ISignature;

public class DefaultConfig {

    private static ISignature signature;
    /**
     * Each entry is compared by exact match against the request host, and a listed host skips
     * parameter signing.
     */
    private static Set<String> noSignDomains = new HashSet<>();
    /**
     * Each entry is a URL fragment, and a request skips parameter signing when its full URL equals
     * or contains any entry.
     */
    private static Set<String> noSignURLs = new HashSet<>();
    private static DefaultDomain defaultDomain;
    private static CurrentServerTime currentServerTime;
    private static CodeChecker codeChecker;
    private static Interceptor  domainProviderInterceptor;
    private static ResponseCodeListener codeListener;
    private static boolean openCapture = false;
    private static HashMap<String, String> apiUrlMap = new HashMap<>();
    private static Dns customDns;
    private static SSOHandle ssoHandle;

    public static SSOHandle getSsoHandle() {
        return ssoHandle;
    }

    public static void setSsoHandle(SSOHandle ssoHandle) {
        DefaultConfig.ssoHandle = ssoHandle;
    }

    public static Set<String> getNoSignDomains() {
        return noSignDomains;
    }

    public static boolean checkURLNeedSign(String url){
        if (noSignURLs==null){
            return true;
        }
        for (String noSignURL:noSignURLs){
            if(url!=null && url.contains(noSignURL)){
                return false;
            }
        }
        return true;
    }

    public static Set<String> getNoSignURLs() {
        return noSignURLs;
    }

    public static void addNoSignDomain(String noSignDomain) {
        DefaultConfig.noSignDomains.add(noSignDomain);
    }

    public static void addNoSignURL(String noSignURL) {
        DefaultConfig.noSignURLs.add(noSignURL);
    }

    public static void setDefaultDomain(DefaultDomain defaultDomain) {
        DefaultConfig.defaultDomain = defaultDomain;
    }

    public interface DefaultDomain {
        String getBaseURL();
    }

    public static void setCurrentServerTime(CurrentServerTime currentServerTime) {
        DefaultConfig.currentServerTime = currentServerTime;
    }

    public interface CurrentServerTime{
        long getCurrentServerTime();
    }

    /**
     * Uses the registered provider's clock when one is set, otherwise the device clock in
     * milliseconds.
     */
    public static long getCurrentServerTime() {
        if (currentServerTime!=null){
            return currentServerTime.getCurrentServerTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * Returns an empty string, not null, when no provider is registered.
     */
    public static String getBaseURL(){
        if (defaultDomain!=null){
            return defaultDomain.getBaseURL();
        }
        return "";
    }

    /**
     * When a checker is set and returns true, ResponseParser and ResponseListParser return the
     * data without checking for code 200.
     */
    public interface CodeChecker{
        boolean isSucceed();
    }

    public static CodeChecker getCodeChecker() {
        return codeChecker;
    }

    public static Interceptor getDomainProviderInterceptor() {
        return domainProviderInterceptor;
    }

    public static void setDomainProviderInterceptor(Interceptor domainProviderInterceptor) {
        DefaultConfig.domainProviderInterceptor = domainProviderInterceptor;
    }

    public static ResponseCodeListener getCodeListener() {
        return codeListener;
    }

    public static void setCodeListener(ResponseCodeListener codeListener) {
        DefaultConfig.codeListener = codeListener;
    }

    /**
     * Parser.getResult calls this with the code and msg of any response whose text contains one of
     * its listed code strings.
     */
    public interface ResponseCodeListener {
        void onResult(int code, String msg);
    }

    public static void setOpenCapture(boolean openCapture) {
        DefaultConfig.openCapture = openCapture;
    }

    public static boolean isOpenCapture() {
        return openCapture;
    }

    /**
     * Returns the live map, so a caller's changes are seen by every later reader until
     * setApiUrlMap replaces it.
     */
    public static HashMap<String, String> getApiUrlMap() {
        return apiUrlMap;
    }

    public static void setApiUrlMap(HashMap<String, String> apiUrlMap) {
        DefaultConfig.apiUrlMap = apiUrlMap;
    }

    public static Dns getCustomDns() {
        return customDns;
    }

    public static void setCustomDns(Dns customDns) {
        DefaultConfig.customDns = customDns;
    }

    public static ISignature getSignature() {
        return signature;
    }

    public static void setSignature(ISignature signature) {
        DefaultConfig.signature = signature;
    }
}
