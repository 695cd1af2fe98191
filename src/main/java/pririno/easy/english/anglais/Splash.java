/*
 * Shows a progress bar for about four seconds, filled by a background task, and then opens
 * MainActivity.
 */
package pririno.easy.english.anglais;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

public class Splash extends Activity {
    ProgressBar progressBar;
    int progress = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        progressBar = findViewById(R.id.prgLoading);
        progressBar.setProgress(progress);
        new SplashLoadTask().execute();
    }
    public class SplashLoadTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Progress rises by 30 each second, giving 30, 60, 90 and 120, so the loop ends after
            // four sleeps and the bar receives 120 last.
            while (progress < 100) {
                try {
                    Thread.sleep(1000);
                    progress +=  30;
                    progressBar.setProgress(progress);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The main screen opens once the loop ends, and Splash is finished.
            Intent mainIntent = new Intent(Splash.this,MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }
}
