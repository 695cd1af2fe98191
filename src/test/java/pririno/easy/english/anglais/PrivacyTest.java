/*
 * Checks that the privacy screen loads the page bundled in the app's assets into its WebView. The
 * page must be fitted to the screen, with pinch zoom on and no on-screen zoom buttons.
 */
package pririno.easy.english.anglais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Test
    public void loadsTheBundledPageFittedAndZoomable() throws Exception {
        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        assertEquals("file:///android_asset/index.html", shadowOf(privacy.webView).getLastLoadedUrl());
        // Opening the asset throws if index.html is not bundled, so the URL checked above points
        // at a real page.
        privacy.getAssets().open("index.html").close();
        WebSettings settings = privacy.webView.getSettings();
        assertTrue(settings.getUseWideViewPort() && settings.getLoadWithOverviewMode());
        assertTrue(settings.supportZoom() && settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
    }
}
