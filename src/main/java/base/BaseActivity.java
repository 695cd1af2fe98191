package base;

import android.app.Activity;

/**
 * Base class of the main screen.
 */
public class BaseActivity extends Activity {
}
