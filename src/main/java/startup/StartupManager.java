/*
 * Does nothing when called: initialize ignores its context and has an empty body.
 */
package startup;

import android.content.Context;

/**
 * Called once when the main screen starts. Services and ads are started elsewhere, so nothing
 * else is left to do here.
 */
public class StartupManager {
    public static void initialize(Context context) {
    }
}
