/*
 * Drives the lesson screen under Robolectric the way a user does. Each test opens a lesson through
 * its tile on the main screen, taps a word row to get the player dialog, and presses that dialog's
 * buttons. setUp points the storage stub at a temporary folder that holds clips for the first
 * lesson only, so other lessons take the missing-clip path. Each tap is followed by idling the
 * main looper, so that posted work and download results land before the assertions run. Ads are
 * counted from the log lines that the interstitial stub writes.
 */
package pririno.easy.english.anglais;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LessonWordsTest {
    /**
     * Deleted after each test; setUp fills it, and its root becomes the bucket folder that the
     * storage stub reads.
     */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();
    /**
     * Kept so that the last test can destroy the activity and then check that its players were
     * released.
     */
    private ActivityController<LessonWords> controller;
    private LessonWords lesson;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Clips for the first lesson's words (ids 1 to 3) only.
        for (int id = 1; id <= 3; id++) {
            // Empty files are enough: the storage stub only checks that the file exists, and the
            // media info provider below supplies each clip's length.
            bucket.newFile("e" + id + ".mp3");
        }
        // The storage stub reads this property each time getReference is called, so it must be set
        // before a lesson opens.
        System.setProperty("firebase.storage.dir", bucket.getRoot().getPath());
        // Every data source gets a 1000 ms duration and no preparation delay, so advancing the
        // clock by 1000 ms plays one clip to its end.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens a lesson from its tile on the main screen, as the app does. */
    private void open(int tile) {
        // The main screen is set up first so that the lesson receives the same Intent a tile click
        // starts, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridView);
        grid.getAdapter().getView(tile, null, grid).performClick();
        // setup takes the lesson through create, start and resume, so its list is already filled
        // when rows are read.
        controller = Robolectric.buildActivity(LessonWords.class, shadowOf(main).getNextStartedActivity()).setup();
        lesson = controller.get();
        list = lesson.findViewById(R.id.listView);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Each row's text is read from a fresh view that the adapter builds, and every row view is
        // a TextView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private Dialog tapWord(int row) {
        // This view is never attached to the list, so the row's click listener has to come from
        // the adapter's getView itself.
        list.getAdapter().getView(row, null, list).performClick();
        // Idling runs the posted work, including the clip download results, before the dialog is
        // read.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Dialog player, int id) {
        player.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void assertShows(Dialog player, String arabic, String english) {
        assertEquals(arabic, ((TextView) player.findViewById(R.id.textView4)).getText().toString());
        assertEquals(english, ((TextView) player.findViewById(R.id.textView5)).getText().toString());
    }

    /**
     * The interstitial stub writes one line under this tag each time it shows an ad, so the count
     * is the number of ads shown so far in the test.
     */
    private int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void showsTheLessonTitleAndItsWords() {
        open(0);
        assertEquals("Family", ((TextView) lesson.findViewById(R.id.textView2)).getText().toString());
        assertEquals(Arrays.asList("أم", "أب", "أخ"), rows());
    }

    @Test
    public void lastLessonHasItsOwnWordsUpToTheLastOfTheData() {
        // Tile 32 is the last lesson tile; tile 33 hands off to the browser, as MainActivityTest
        // shows.
        open(32);
        assertEquals("Adjectives", ((TextView) lesson.findViewById(R.id.textView2)).getText().toString());
        assertEquals(Arrays.asList("كبير", "صغير", "جميل"), rows());
    }

    @Test
    public void closeFinishesAndShowsTheLoadedInterstitial() {
        open(0);
        // button3 closes the lesson. The stub's load delivers its ad at once, so an ad is always
        // ready to show here.
        lesson.findViewById(R.id.button3).performClick();
        assertTrue(lesson.isFinishing());
        assertEquals(1, adsShown());
    }

    @Test
    public void playerFetchesClipsAndTogglePlaysPausesAndChains() {
        open(0);
        Dialog player = tapWord(0);
        assertShows(player, "أم", "Mother");
        ToggleButton toggle = player.findViewById(R.id.toggleButton);
        // Play, pause, then resume the first clip. A 1000 ms clock step ends that clip and starts
        // the second one. A further 1000 ms ends the second clip and unchecks the toggle.
        tap(player, R.id.toggleButton);
        assertTrue(lesson.firstPlayer.isPlaying());
        tap(player, R.id.toggleButton);
        assertFalse(lesson.firstPlayer.isPlaying());
        tap(player, R.id.toggleButton);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(lesson.secondPlayer.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(toggle.isChecked());
    }

    @Test
    public void nextAndPrevStepAndAutoPlay() {
        open(0);
        Dialog player = tapWord(0);
        ToggleButton toggle = player.findViewById(R.id.toggleButton);
        // Until the new clips arrive the old players are released, so the toggle is off limits.
        player.findViewById(R.id.button2).performClick();
        assertFalse(toggle.isEnabled());
        shadowOf(getMainLooper()).idle();
        assertShows(player, "أب", "Father");
        // Once the downloads land, the next word plays at once and the toggle is checked and
        // enabled again.
        assertTrue(lesson.firstPlayer.isPlaying() && toggle.isChecked() && toggle.isEnabled());
        // button steps back to the previous word, which also starts playing at once.
        tap(player, R.id.button);
        assertShows(player, "أم", "Mother");
        assertTrue(lesson.firstPlayer.isPlaying());
    }

    @Test
    public void noStepPastEitherEnd() {
        open(0);
        Dialog player = tapWord(0);
        // Back on the first word, and next on the last word, leave the same word shown and start
        // no clip.
        tap(player, R.id.button);
        assertShows(player, "أم", "Mother");
        assertFalse(lesson.firstPlayer.isPlaying());
        player = tapWord(2);
        tap(player, R.id.button2);
        assertShows(player, "أخ", "Brother");
        assertFalse(lesson.firstPlayer.isPlaying());
    }

    @Test
    public void interstitialShowsOnEveryFourthNext() {
        // Word 2 is the last word of lesson 0, so next never moves. The ad still comes on the
        // fourth tap, so the count is of next taps, not of steps.
        open(0);
        Dialog player = tapWord(2);
        for (int i = 0; i < 3; i++) {
            tap(player, R.id.button2);
        }
        assertEquals(0, adsShown());
        tap(player, R.id.button2);
        assertEquals(1, adsShown());
    }

    @Test
    public void wordWithoutClipStillOpensItsDialog() {
        // Lesson 1's words have no clip in the bucket, so getDownloadUrl fails. The dialog must
        // still open and next must still step.
        open(1);
        Dialog player = tapWord(0);
        assertTrue(player.isShowing());
        assertShows(player, "مرحبا", "Hello");
        tap(player, R.id.toggleButton);
        assertFalse(lesson.firstPlayer.isPlaying());
        tap(player, R.id.button2);
        assertShows(player, "ما اسمك؟", "What is your name?");
    }

    @Test
    public void playersAreReleasedWhenAnotherWordOpensAndOnDestroy() {
        open(0);
        Dialog player = tapWord(0);
        // Copied now, because opening another word replaces both fields.
        List<MediaPlayer> players = new ArrayList<>(Arrays.asList(lesson.firstPlayer, lesson.secondPlayer));
        player.dismiss();
        tapWord(1);
        players.addAll(Arrays.asList(lesson.firstPlayer, lesson.secondPlayer));
        // destroy runs onDestroy, which must release the current pair of players as well as the
        // earlier pair.
        controller.destroy();
        for (MediaPlayer each : players) {
            // END is the state that Robolectric's shadow gives a MediaPlayer once it has been
            // released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(each).getState());
        }
    }
}
