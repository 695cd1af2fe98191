/*
 * Checks the main screen's grid after setup: how many tiles it has, which Intent each kind of tile
 * starts, and that setup starts the storage services. Tiles are clicked through fresh adapter
 * views, and the started Intent is read back from the shadow activity.
 */
package pririno.easy.english.anglais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.gridView);
    }

    private Intent tap(int tile) {
        grid.getAdapter().getView(tile, null, grid).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsLessonTilesAndMoreAndStartsServices() {
        // There are 33 lesson tiles, numbered 0 to 32, plus one last tile that opens the blog.
        assertEquals(34, grid.getAdapter().getCount());
        // The storage stub throws unless FirebaseApp was initialized, so this passes only if setup
        // started the services.
        assertNotNull(FirebaseStorage.getInstance());
    }

    @Test
    public void tileOpensItsLesson() {
        Intent intent = tap(5);
        assertEquals(LessonWords.class.getName(), intent.getComponent().getClassName());
        // The lesson gets the tile's position under lessonId; a result of -1 would mean the extra
        // is missing.
        assertEquals(5, intent.getIntExtra("lessonId", -1));
    }

    @Test
    public void lastTileHandsTheBlogToTheBrowser() {
        Intent intent = tap(33);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://lessons.example/p/blog-page.html", intent.getDataString());
    }
}
