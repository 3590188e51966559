/*
 * Looks up a string resource by name in the app's own package at runtime.
 */
package com.ta2.sdk;

import android.content.Context;
import android.content.res.Resources;

class TResourceSupport {

    private static int findResourceId(Context context, String name, String type) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(name, type, packageName);
    }

    static String findString(Context context, String name) {
        // `getIdentifier` returns 0 when no resource has this name, and `getString(0)` then throws
        // `Resources.NotFoundException`.
        int id = findResourceId(context, name, "string");
        return context.getString(id);
    }

}
