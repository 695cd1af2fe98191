/*
 * Shows the words of one lesson and plays their audio. onCreate reads the lessonId extra and sets
 * the title from lessonTitles. It loads every entry of the bundled data.txt JSON array whose
 * lesson_id is that index plus one and hands them to WordAdapter, which lists the Arabic text.
 * Tapping a row opens a dialog with both texts, a play toggle and next and previous buttons; each
 * word's clips are fetched by download URL from Firebase Storage into the two activity-wide
 * MediaPlayer fields, which the dialog code replaces and onDestroy releases. Banner and
 * interstitial ads load alongside, and the interstitial is shown on closing and on some next taps.
 */
package pririno.easy.english.anglais;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonWords extends android.app.Activity {
    /**
     * One parsed object of data.txt: its ar, en and id values fill arabic, english and wordId, and
     * wordId also builds the Storage file name e<wordId>.mp3.
     */
    class WordEntry {
        public String arabic;
        public String english;
        public int wordId;
    }

    /**
     * Played in order: the completion listener set on firstPlayer starts secondPlayer, and
     * WordAdapter.autoPlay records which of the two the toggle should start next.
     */
    MediaPlayer firstPlayer;
    MediaPlayer secondPlayer;
    /**
     * Indexed directly by the lessonId extra, so its order follows the tile order in MainActivity:
     * tile 2 opens with the title School. An index outside 0 to 32 throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] lessonTitles = {"Family","Know Others","School","Languages And Countries","Reading And Writing","Numbers","Date And Time","Activities","Colors","Fruits And Food","Seasons And Weather","In Home","Appointments","In The City","In Nature","In Hotel","At The Restaurant","At The Airport","Transportations","Asking For Directinos","At The Zoo","At The Doctor","At The Post Office","At The Bank","Vacation Activities","Sport","Shopping","Feelings","Negation","Possessive Pronouns","Running Errands","Giving Reasons","Adjectives"};
    /**
     * Set only by the load callback and set to null on failure; it stays null until loading ends,
     * so each show() call checks it first.
     */
    private InterstitialAd interstitialAd;
    /**
     * Counts next taps since the last interstitial; it keeps growing while no ad has loaded, so a
     * later ad is shown on the first tap after loading.
     */
    private int clicksSinceAd = 0;
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.lesson_words );
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        // The banner placed in the layout gets the request; MobileAds.initialize above runs
        // asynchronously and its callback does nothing.
        mAdView.loadAd(adRequest);

        // Loads asynchronously with the same request object as the banner; the result arrives in
        // one of the two callbacks below.
        InterstitialAd.load(this,getString ( R.string.adinter),adRequest,new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The parameter shadows the field, so the outer instance is named to store the
                // loaded ad.
                LessonWords.this.interstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");

            }

        });

        TextView titleView = findViewById(R.id.textView2);
        // A missing extra falls back to 0, the first lesson.
        titleView.setText(lessonTitles[this.getIntent().getIntExtra("lessonId",0)]);
        ListView lv = findViewById(R.id.listView);
        Button close = findViewById(R.id.button3);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The activity is finished first; when an interstitial has loaded it is shown from
                // the same tap, otherwise only a log line is written.
                if (interstitialAd != null) {
                    interstitialAd.show(LessonWords.this);

                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        });
        // Empty players exist from the start so the release() calls in the download callbacks and
        // in onDestroy have an object to act on even if no row was opened.
        firstPlayer = new MediaPlayer();
        secondPlayer = new MediaPlayer();
        ArrayList<WordEntry> words = new ArrayList<WordEntry>();
        try {
            InputStream is = this.getAssets().open("data.txt");
            // Lines are read one by one and rejoined with newlines so the whole file reaches the
            // JSON parser as one text.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();
            // data.txt must hold a single JSON array of objects; any other shape, or an object
            // missing lesson_id, en, ar or id, throws JSONException, which ends in the toast below
            // with no adapter set.
            JSONArray array = new JSONArray(sb.toString());
            for(int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // lesson_id in the data counts from 1 while lessonId counts from 0: lessonId 2
                // matches the entries with lesson_id 3, kept in file order.
                if (object.getInt("lesson_id") == (this.getIntent().getIntExtra("lessonId",0) + 1)) {
                    WordEntry word = new WordEntry();
                    word.english = object.getString("en");
                    word.arabic = object.getString("ar");
                    word.wordId = object.getInt("id");
                    words.add(word);
                }
            }
            lv.setAdapter(new WordAdapter(this,words));
        }catch (IOException | JSONException e) {
            // The error text is shown to the user and the list stays empty.
            Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Lists the Arabic text of each word and builds the player dialog on a tap; position and
     * autoPlay are shared by every row and dialog made from this adapter.
     */
    class WordAdapter extends BaseAdapter {

        Context context;
        ArrayList<WordEntry> words = new ArrayList<WordEntry>();
        /**
         * Index of the word shown in the dialog; set from the tapped row and moved by next and
         * prev within 0 to words.size() - 1.
         */
        int position;
        // true while the first clip is the one to play next
        boolean autoPlay = true;

        public WordAdapter(Context context,ArrayList<WordEntry> words) {
            this.context = context;
            this.words = words;
        }
        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.single_word,viewGroup,false);
            TextView title = row.findViewById(R.id.textView3);
            title.setText(this.words.get(i).arabic);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog starts at the tapped word; later next and prev taps change this
                    // shared field, not i.
                    position = i;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LessonWords.this);
                    LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View player = inflater.inflate(R.layout.player,null,false);
                    Button next = player.findViewById(R.id.button2);
                    Button prev = player.findViewById(R.id.button);
                    TextView arabicView = player.findViewById(R.id.textView4);
                    TextView englishView = player.findViewById(R.id.textView5);
                    ToggleButton toggle = player.findViewById(R.id.toggleButton);
                    MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                        }
                    });
                    BaseAdView adView = new AdView(getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(getString(R.string.adbanner));
                    adView.loadAd(adRequest);

                    // Both texts come from the shared position, which equals the tapped row's
                    // index at this point.
                    arabicView.setText(words.get(position).arabic);
                    englishView.setText(words.get(position).english);
                    FirebaseStorage mStorage = FirebaseStorage.getInstance();
                    StorageReference rootRef = mStorage.getReference();
                    StorageReference secondRef = rootRef.child("e" + words.get(position).wordId + ".mp3");
                    StorageReference firstRef = rootRef.child("e" + words.get(position).wordId + ".mp3");
                    // The second URL is requested only after the first succeeds, so both players
                    // are replaced before the toggle listener is attached; only success listeners
                    // are added, so if either request fails the toggle gets no listener in this
                    // dialog.
                    firstRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // The previous player, possibly left by an earlier dialog, is released
                            // before the field points to the new one.
                            firstPlayer.release();
                            firstPlayer = MediaPlayer.create(context, uri);
                            secondRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    secondPlayer.release();
                                    secondPlayer = MediaPlayer.create(context, uri);
                                    // Reset before the listener is attached, so this call starts
                                    // no playback.
                                    toggle.setChecked(false);
                                    toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            // Checked means play: start the clip autoPlay selects
                                            // unless it is already playing. Unchecked pauses
                                            // whichever clip is playing, checking the first before
                                            // the second.
                                            if (isChecked) {
                                                toggle.setBackgroundResource(R.drawable.pause);
                                                if (!firstPlayer.isPlaying() && autoPlay) {
                                                    firstPlayer.start();
                                                }else if (!secondPlayer.isPlaying() && !autoPlay){
                                                    secondPlayer.start();
                                                }
                                            }else {
                                                toggle.setBackgroundResource(R.drawable.playbutton);
                                                if (firstPlayer.isPlaying()) {
                                                    firstPlayer.pause();
                                                }else if (secondPlayer.isPlaying()) {
                                                    secondPlayer.pause();
                                                }
                                            }
                                            // The completion listeners are attached on each toggle
                                            // change, so they exist only after the toggle's first
                                            // change. When the first clip ends the second starts
                                            // and autoPlay turns false; when the second ends the
                                            // toggle is unchecked and autoPlay returns to true, so
                                            // the next press starts from the first clip again.
                                            firstPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    secondPlayer.start();
                                                    autoPlay = false;
                                                }
                                            });
                                            secondPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    // Unchecking runs the toggle listener with false,
                                                    // which restores the play icon; nothing is paused
                                                    // since both clips have ended.
                                                    toggle.setChecked(false);
                                                    autoPlay = true;
                                                }
                                            });

                                        }
                                    });
                                }
                            });

                        }
                    });

                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The interstitial is shown at most once every few taps
                            if (interstitialAd != null && clicksSinceAd >= 3) {
                                // With an ad loaded and the counter at 0, taps one to three only
                                // raise it to 3 and the fourth tap shows the ad and resets it to
                                // 0.
                                interstitialAd.show(LessonWords.this);
                                clicksSinceAd = 0;
                            }else {
                                clicksSinceAd++;
                            }
                            // At the last word nothing moves: with 5 words, position 4 fails 4 <
                            // 4, so only the ad counter changes.
                            if (position < words.size() - 1){
                                position = position + 1;
                                arabicView.setText(words.get(position).arabic);
                                englishView.setText(words.get(position).english);

                                // The old players are released before the new URLs are requested.
                                // Until the callbacks run, the fields still point to the released
                                // players, so the toggle is disabled until then.
                                firstPlayer.release();
                                secondPlayer.release();
                                toggle.setEnabled(false);
                                FirebaseStorage mStorage = FirebaseStorage.getInstance();
                                StorageReference rootRef = mStorage.getReference();
                                StorageReference firstRef = rootRef.child("e" + words.get(position).wordId + ".mp3");
                                StorageReference secondRef = rootRef.child("e" + words.get(position).wordId + ".mp3");
                                firstRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        firstPlayer = MediaPlayer.create(context,uri);
                                        secondRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                            @Override
                                            public void onSuccess(Uri uri) {
                                                secondPlayer = MediaPlayer.create(context,uri);
                                                // Each new word plays from the first clip: autoPlay
                                                // is reset and playback starts without a tap on the
                                                // toggle.
                                                autoPlay = true;
                                                firstPlayer.start();
                                                // A fresh listener is needed because completion
                                                // listeners belong to a player object, and
                                                // firstPlayer is a new object here.
                                                firstPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                        secondPlayer.start();
                                                        autoPlay = false;
                                                    }
                                                });
                                                toggle.setEnabled(true);
                                                // If this changes the toggle's state, its listener
                                                // switches the icon to pause, starts nothing because
                                                // firstPlayer has just been started and autoPlay is
                                                // true, and attaches both completion listeners to
                                                // the new players.
                                                toggle.setChecked(true);
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    });

                    prev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Works like next without the ad counter: at position 0 nothing
                            // changes, otherwise the previous word's texts are shown and its clips
                            // are fetched and started the same way.
                            if (position > 0) {
                                position = position - 1;
                                arabicView.setText(words.get(position).arabic);
                                englishView.setText(words.get(position).english);
                                firstPlayer.release();
                                secondPlayer.release();
                                toggle.setEnabled(false);
                                FirebaseStorage mStorage = FirebaseStorage.getInstance();
                                StorageReference rootRef = mStorage.getReference();
                                StorageReference firstRef = rootRef.child("e" + words.get(position).wordId + ".mp3");
                                StorageReference secondRef = rootRef.child("e" + words.get(position).wordId + ".mp3");
                                firstRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        firstPlayer = MediaPlayer.create(context,uri);
                                        secondRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                            @Override
                                            public void onSuccess(Uri uri) {
                                                secondPlayer = MediaPlayer.create(context,uri);
                                                autoPlay = true;
                                                firstPlayer.start();
                                                firstPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                        secondPlayer.start();
                                                        autoPlay = false;
                                                    }
                                                });
                                                toggle.setEnabled(true);
                                                toggle.setChecked(true);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                    // The inflated player layout becomes the dialog's content; each row tap builds
                    // a new dialog with its own buttons and toggle.
                    builder.setView(player);
                    builder.show();
                }
            });
            return row;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever players the fields hold at that moment: the empty ones from onCreate
        // if no word was played, otherwise the last ones a dialog created.
        firstPlayer.release();
        secondPlayer.release();
    }
}
