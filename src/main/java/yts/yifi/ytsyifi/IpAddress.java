/*
 * Holds the API base URL string and a helper that logs any object at error level.
 */
package yts.yifi.ytsyifi;

import android.util.Log;

public class IpAddress {
    public static String ip="https://yts.ag/api/v2/";
    /**
     * Concatenating with "" turns any object into text, null included, logged under the tag "msg".
     */
    public static void e(Object t){
        Log.e("msg",""+t);
    }
}
