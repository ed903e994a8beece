package obtavia.hussaini.door.lock.screen.free;

import android.content.Context;

/**
 * Keeps the application context for the package; the last step of the settings screen's setup.
 */
public class Util {
    static Context context;

    public static void init(Context context) {
        Util.context = context.getApplicationContext();
    }
}
