/*
 * Static helpers for the plugin that read package data, turn the bundled config asset into
 * Properties, and build, sign and send backend requests. `getBundleSign` and `requestSign` give
 * the MD5-based sign that the login and order requests append last. `parseParamString` turns the
 * same query string into form parameters. `sendGet` and `sendPost` hop to the main thread and run
 * the request with AsyncHttpClient, reporting through `TInf.IResponse`.
 */
package com.ta2.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ta2.security.crypto.DESUtil;
import com.ta2.security.crypto.FileUtil;
import com.ta2.security.crypto.InvalidDataException;
import com.ta2.security.crypto.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import org.apache.http.Header;

class TPluginSupport {

    public static String md5(String raw) {
        return MD5Util.md5(raw);
    }

    /**
     * Encodes in UTF-8 form encoding, so a space becomes + and & or = become percent escapes. If
     * the charset were refused, the input would be returned unchanged.
     */
    static String urlencode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }


    //Returns "null" if the key does not exist.
    public static String getMetaData(Activity activity, String key) {
        PackageManager pm = activity.getPackageManager();
        String packName = activity.getPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String metaData = "";
        // When the package info cannot be read, the result is an empty string rather than "null".
        if (appInfo == null) {
            return metaData;
        }
        // A missing metaData bundle also yields "null" through `String.valueOf`. Non-string values
        // are converted to text, so an integer 5 returns "5".
        Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
        metaData = String.valueOf(value);
        return metaData;
    }

    // Reads the encrypted config asset and returns its decrypted text.
    private static String getConfig(Activity activity) {
        // Both read and decryption failures are only printed and give an empty string.
        String content = "";
        try {
            InputStream in = activity.getAssets().open("mta2data");
            String eData = FileUtil.readFile(in);
            content = DESUtil.decrypt("DES_KEY_PLACEHOLDER", eData);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }
        return content;
    }

    static Properties getConfigProperties(Activity activity) {
        Properties properties = new Properties();
        try {
            byte[] bs = getConfig(activity).getBytes("UTF-8");
            InputStream in = new ByteArrayInputStream(bs);
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    public static String getBundleDisplayName(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        PackageManager packageManager = activity.getPackageManager();
        return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
    }

    static String getBundleId(Activity activity) {
        return activity.getPackageName();
    }

    /**
     * Returns the MD5 of the first signing certificate only, or an empty string when the package
     * info cannot be read. `requestSign` appends this value to every signed request.
     */
    static String getBundleSign(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getBundleId(activity), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String signString = "";
        if (packageInfo == null) {
            return signString;
        }
        Signature sign = packageInfo.signatures[0];
        signString = MD5Util.md5(sign.toByteArray());
        return signString;
    }

    public static String getBundleVersionName(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo == null) {
            return "";
        }
        // Returns an empty string when the package info cannot be read.
        return packInfo.versionName;
    }

    public static String getBundleVersionCode(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo == null) {
            return "";
        }
        // The version code is returned as decimal text, with an empty string on lookup failure.
        return String.valueOf(packInfo.versionCode);
    }

    static void parseParamString(RequestParams params, String paramString) {
        // Without this check, splitting "" would yield one empty piece and add an empty key with
        // an empty value.
        if (paramString.isEmpty()) {
            return;
        }
        String[] p1 = paramString.split("&");
        for (String value : p1) {
            // The limit 2 splits only at the first =. For example, "a=1&b=&c&d=x=y" gives a:"1",
            // b:"", c:"" and d:"x=y".
            String[] p2 = value.split("=", 2);
            if (p2.length == 2) {
                params.put(p2[0], p2[1]);
            } else if (p2.length == 1) {
                params.put(p2[0], "");
            }
        }
    }

    /**
     * For example, p "game_id=1" with bundle sign "abc" gives md5("game_id=1&abc"), so the server
     * must rebuild the same string in the same order.
     */
    static String requestSign(Activity activity, String p) {
        String bundleSign = getBundleSign(activity);
        TLog.d("TSdk", p + "&" + bundleSign);
        return md5(p + "&" + bundleSign);
    }

    public static void sendGet(final String url, final TInf.IResponse response) {
        TLog.d("TSdk", url);
        // The client and its handler are created on the main thread, so callers may call this from
        // any thread. AsyncHttpClient then delivers the callbacks on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        TLog.d("TSdk", "statusCode:" + statusCode);
                        // The response body `s` is dropped on failure; only the status code is
                        // passed, once as a number and once as text.
                        response.onFailure(statusCode, String.valueOf(statusCode));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String s) {
                        TLog.d("TSdk", s);
                        response.onSuccess(statusCode, s);
                    }
                });
            }
        });
    }

    /**
     * Same flow as `sendGet`, but posts `params` as a form body. The callers here also put the
     * same pairs in the URL query.
     */
    static void sendPost(final String url, final RequestParams params, final TInf.IResponse response) {
        TLog.d("TSdk", url);
        TLog.d("TSdk", params.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncHttpClient client = new AsyncHttpClient();
                client.post(url, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        TLog.d("TSdk", "statusCode:" + statusCode);
                        response.onFailure(statusCode, String.valueOf(statusCode));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String s) {
                        TLog.d("TSdk", s);
                        response.onSuccess(statusCode, s);
                    }
                });
            }
        });
    }

    public static String getPlatform() {
        return "Android";
    }

}
