/*
 * Logging is gated by static switches: each level method (v, d, i, w, e) forwards to
 * android.util.Log only while the local flag is on. Callers can leave log calls in place and turn
 * output on or off at run time. Both flags start off, so nothing is printed until openLocalLog
 * runs.
 */
package com.ta2.sdk;

import android.util.Log;

class TLog {
    /**
     * Starts false, so a fresh process prints nothing through this class until openLocalLog is
     * called; the value is shared by every caller in the process.
     */
    private static boolean enableLocalLog = false;
    private static boolean enableRemoteLog = false;

    public static void openLocalLog() {
        enableLocalLog = true;
    }

    public static void closeLocalLog() {
        enableLocalLog = false;
    }

    public static void openRemoteLog() {
        enableRemoteLog = true;
    }

    public static void closeRemoteLog() {
        enableRemoteLog = false;
    }

    /**
     * Every level method has the same shape: it checks the local flag, then passes the tag,
     * message and optional throwable unchanged to the matching android.util.Log overload of the
     * same level.
     */
    static void v( String tag, String msg ) {
        if ( enableLocalLog ) {
            Log.v( tag, msg );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void v( String tag, String msg, Throwable tr ) {
        if ( enableLocalLog ) {
            Log.v( tag, msg, tr );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void d( String tag, String msg ) {
        if ( enableLocalLog ) {
            Log.d( tag, msg );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void d( String tag, String msg, Throwable tr ) {
        if ( enableLocalLog ) {
            Log.d( tag, msg, tr );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void i( String tag, String msg ) {
        if ( enableLocalLog ) {
            Log.i( tag, msg );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void i( String tag, String msg, Throwable tr ) {
        if ( enableLocalLog ) {
            Log.i( tag, msg, tr );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void w( String tag, String msg ) {
        if ( enableLocalLog ) {
            Log.w( tag, msg );
        }
        if ( enableRemoteLog ) {
        }
    }

    /**
     * This throwable-only variant maps to Log.w(tag, tr), which Android prints using the
     * throwable's stack trace instead of a separate message.
     */
    static void w( String tag, Throwable tr ) {
        if ( enableLocalLog ) {
            Log.w( tag, tr );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void w( String tag, String msg, Throwable tr ) {
        if ( enableLocalLog ) {
            Log.w( tag, msg, tr );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void e( String tag, String msg ) {
        if ( enableLocalLog ) {
            Log.e( tag, msg );
        }
        if ( enableRemoteLog ) {
        }
    }

    static void e( String tag, String msg, Throwable tr ) {
        if ( enableLocalLog ) {
            Log.e( tag, msg, tr );
        }
        if ( enableRemoteLog ) {
        }
    }

}
