package com.lordeza.common;

/**
 * App-wide settings. The API server is https://203.0.113.10 unless the Java system property
 * lordeza.server names another one; every request path passes its URL through mapUrl.
 */
public class ZWConfig {
    /** Which dialog the schedule screens have open (0 when none). */
    public static int DialogType;

    /** The prefix the code's request URLs carry; mapUrl replaces it with the server. */
    public static final String SERVER = "http://203.0.113.10";

    /** The API server, reached over HTTPS so that tokens and profile data are not sent in clear. */
    static final String DEFAULT_SERVER = "https://203.0.113.10";

    /**
     * A URL that starts with SERVER gets the configured server in place of that prefix; a URL
     * without a scheme ("", "favorite_document.php", "?type=...") is resolved against its root.
     */
    public static String mapUrl(String url) {
        String server = System.getProperty("lordeza.server", DEFAULT_SERVER);
        if (url.startsWith(SERVER)) {
            return server + url.substring(SERVER.length());
        }
        return url.contains("://") ? url : server + "/" + url;
    }
}
