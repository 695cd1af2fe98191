/*
 * Shows the bundled index.html asset in a full-screen WebView; onCreate sets the view to fit the
 * page width and allow pinch zoom without on-screen controls, then loads the page through
 * refreshWebView.
 */
package pririno.easy.english.anglais;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Privacy extends Activity {
    protected WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
        webView = findViewById(R.id.local_dialog_webview);
        // With a WebViewClient set, links followed in the page load inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        refreshWebView(webView);
    }
    public void refreshWebView(View view) {
        // The View argument is unused; each call reloads the same asset page.
        webView.loadUrl("file:///android_asset/index.html");
    }
}
