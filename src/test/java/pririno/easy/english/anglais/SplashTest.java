/*
 * Runs the splash screen in real time until it finishes, then checks that its bar is full and that
 * it started the main screen.
 */
package pririno.easy.english.anglais;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensTheMainScreenAndFinishes() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash's timer runs in real time, so the loop waits up to 100 times 100 ms, about 10
        // s. It idles the looper each time so that the timer's posts are run.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        assertEquals(100, splash.progressBar.getProgress());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
