package obtavia.hussaini.door.lock.screen.free;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The display size that the screens store for their pixel math, and whether a network is up.
 */
public class ScreenSize {
    public static int width;
    public static int height;

    public static boolean isAdAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
