/*
 * Picks the server endpoints for login checks, order creation and reporting by a static locale.
 * Korea and Taiwan each map to their own host; any other locale, including the default CHINA, uses
 * the default gateway host. Because the locale is static, setLocale changes every later lookup,
 * and the three services differ only by port and path.
 */
package com.ta2.sdk;

import java.util.Locale;

public class TUrl
{
    private static Locale locale = Locale.CHINA;
    private static String payUrl;
    private static String loginUrl;
    private static String manageUrl;

    /**
     * A null locale matches neither branch and yields the default host, since Locale.equals(null)
     * is false.
     */
    public static void setLocale(final Locale locale) {
        TUrl.locale = locale;
    }

    static String checkLoginUrl() {
        if(Locale.KOREA.equals(locale)) {
            return "https://203.0.113.10:9601/login";
        }
        else if(Locale.TAIWAN.equals(locale)) {
            return "https://203.0.113.20:9601/login";
        }

        return "https://gateway.example:9601/login";
    }

    static String createOrderUrl() {
        if(Locale.KOREA.equals(locale)) {
            return "https://203.0.113.10:9602/NewOrder/create"; // kr
        }
        else if(Locale.TAIWAN.equals(locale)) {
            return "https://203.0.113.20:9602/NewOrder/create"; // tw
        }

        return "https://gateway.example:9602/NewOrder/create";
    }

    static String reportUrl() {
        if(Locale.KOREA.equals(locale)) {
            return "https://203.0.113.10:9603/game/report/report";
        }
        else if(Locale.TAIWAN.equals(locale)) {
            return "https://203.0.113.20:9603/game/report/report"; // tw
        }

        return "https://gateway.example:9603/game/report/report";
    }
}
