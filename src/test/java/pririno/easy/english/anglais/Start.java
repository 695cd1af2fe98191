/*
 * Each pass builds one activity from the Intent in hand and idles the looper so that posted work
 * runs. It then saves the window as a PNG and waits up to 60 times 100 ms, about 6 s, for the
 * screen to finish. The Intent that a finished screen started feeds the next pass, and the walk
 * stops at the first screen that hands nothing on.
 */
package pririno.easy.english.anglais;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android would: the launcher activity that the manifest
 * names, then the activity that each screen hands over to when it finishes. Writes a PNG of each
 * screen to target/. Not a test: run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built from the manifest's launcher entry; it is null if the package has none, and then
        // the loop never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            draw(activity);
            // Background work (the splash's timer) runs in real time.
            for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            // A screen that stays open ends the walk, and so does a screen that finishes without
            // starting another one, because that gives null.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
    }

    private static void draw(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // This needs a laid-out window, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        String name = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " drawn to " + name);
    }
}
