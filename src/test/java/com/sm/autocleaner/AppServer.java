package com.sm.autocleaner;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stands in for the maker's ad and consent servers, and the store's app page, during one test: the app's server names are
 * routed here (Device's proxy setting) and tunnelled to HTTPS with Device's certificate, and each
 * path answers the body set for it.
 */
public class AppServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public volatile String ads;
    public volatile String consent;
    public volatile String store;

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestLine();
                if ("CONNECT".equals(request.getMethod())) {
                    return path.contains(".example:") || path.contains("play.google.com:") ? new MockResponse()
                            : new MockResponse().setResponseCode(404);
                }
                String body = path.contains("/app/getAds") ? ads : path.contains("/consent/privacy-policy") ? consent
                        : path.contains("/consent/policy-button") ? "{}" : path.contains("/store/apps/details") ? store : null;
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.useHttps(Device.SERVER_TLS, true);
        server.start();
        Device.route(server.getPort());
    }

    /**
     * The next request the app sent, past the tunnels it opened.
     */
    public RecordedRequest takeRequest() throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        while ("CONNECT".equals(request.getMethod())) {
            request = server.takeRequest();
        }
        return request;
    }

    @Override
    protected void after() {
        Device.route(1);
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /**
     * An ad answer with the given apps (name, store URL), privacy URL and status change.
     */
    public static String adsJson(String privacyUrl, boolean statusChanged, String buttonText, String... apps) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < apps.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"appName\":\"").append(apps[i])
                    .append("\",\"appLogo\":\"\",\"playStoreUrl\":\"").append(apps[i + 1]).append("\"}");
        }
        return "{\"isError\":false,\"privacyUrl\":\"" + privacyUrl + "\",\"data\":[{\"adsOfThisCategory\":[" + list
                + "]}],\"changeStatus\":{\"isStatusChanged\":" + statusChanged + ",\"buttonText\":\"" + buttonText
                + "\",\"description\":\"Moved\",\"playStoreUrl\":\"market://details?id=new.app\",\"appLogo\":\"\"}}";
    }
}
