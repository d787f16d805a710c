/*
 * Chooses between production and test server endpoints through one static flag. Each getter
 * returns the test URL when setUseTestServer(true) was the last call and the production URL
 * otherwise, and the flag starts false. The heartbeat and analytics URLs are public constants with
 * no test variant, so the flag does not affect them.
 */
package com.master.net;

public final class ServerUrls {

    private static final String PASSPORT_BASE_URL = "https://passport.gamesdk.example/";
    private static final String PORTAL_BASE_URL = "https://gameportal.gamesdk.example/";
    private static final String TEST_PASSPORT_BASE_URL = "http://passport.test.gamesdk.example/";

    /**
     * The social login and access token URLs end in '?', so a query string can be appended to them
     * directly.
     */
    private static final String SOCIAL_LOGIN_URL = "https://gameportal.gamesdk.example/social/provider-login?";
    private static final String PAY_REQUEST_URL = "https://gamepay.gamesdk.example/api/providerPay/payRequest";
    private static final String ACCESS_TOKEN_URL = "https://gameportal.gamesdk.example/oauth/access_token?";
    private static final String ACTIVATION_URL = "https://gameportal.gamesdk.example/app-activation";
    private static final String ANZHI_QUERY_URL = "https://pay.gamesdk.example/api/providerPay/anzhiQuery";
    private static final String CANCEL_ORDER_URL = "https://gamepay.gamesdk.example/api/order/cancel";

    /**
     * Test endpoints use http and do not mirror the production hosts one to one: the test social
     * login goes to the passport test host, while production uses the portal host.
     */
    private static final String TEST_SOCIAL_LOGIN_URL = "http://passport.test.gamesdk.example/social/provider-login?";
    private static final String TEST_PAY_REQUEST_URL = "http://pay.test.gamesdk.example/api/providerPay/payRequest";
    private static final String TEST_ACCESS_TOKEN_URL = "http://passport.test.gamesdk.example/oauth/access_token?";
    private static final String TEST_ACTIVATION_URL = "http://passport.test.gamesdk.example/app-activation";
    private static final String TEST_ANZHI_QUERY_URL = "http://pay.test.gamesdk.example/api/providerPay/anzhiQuery";
    private static final String TEST_CANCEL_ORDER_URL = "http://pay.test.gamesdk.example/api/order/cancel";

    public static final String HEARTBEAT_URL = "http://hb.stats.gamesdk.example/heartbeat?";
    public static final String ANALYTICS_URL = "http://analytics.gamesdk.example/app?";
    public static final String GAME_ANALYTICS_URL = "http://u1.analytics.gamesdk.example/game";

    /**
     * Static and process-wide, so a change applies to every later getter call from any caller.
     */
    private static boolean useTestServer = false;

    public static String getSocialLoginUrl() {
        return isUseTestServer() ? TEST_SOCIAL_LOGIN_URL : SOCIAL_LOGIN_URL;
    }

    public static void setUseTestServer(boolean useTestServer) {
        ServerUrls.useTestServer = useTestServer;
    }

    private static boolean isUseTestServer() {
        return useTestServer;
    }

    public static String getPayRequestUrl() {
        return isUseTestServer() ? TEST_PAY_REQUEST_URL : PAY_REQUEST_URL;
    }

    public static String getAccessTokenUrl() {
        return isUseTestServer() ? TEST_ACCESS_TOKEN_URL : ACCESS_TOKEN_URL;
    }

    public static String getActivationUrl() {
        return isUseTestServer() ? TEST_ACTIVATION_URL : ACTIVATION_URL;
    }

    public static String getCancelOrderUrl() {
        return isUseTestServer() ? TEST_CANCEL_ORDER_URL : CANCEL_ORDER_URL;
    }

    /**
     * Private, so it is reachable only from inside this class.
     */
    private static String getAnzhiQueryUrl() {
        return isUseTestServer() ? TEST_ANZHI_QUERY_URL : ANZHI_QUERY_URL;
    }
}
