// Stand-in for Firebase crash reporting: the message goes to the log instead of a server.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void log(String message) {
        Log.e("FirebaseCrash", message);
    }
}
