/*
 * Shows the lesson tiles in a grid and opens the chosen lesson. onCreate calls
 * StartupManager.initialize and ServiceManager.initialize with this activity, then binds
 * LessonImageAdapter to the grid. Each tile is an image from lessonImages, and its index decides
 * where a tap leads. Tiles 0 to 32 open LessonWords with that index as the lessonId extra, which
 * LessonWords uses for both its title and its data filter, and the last tile opens a web page
 * through an ACTION_VIEW intent.
 */
package pririno.easy.english.anglais;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import base.BaseActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import services.ServiceManager;

import startup.StartupManager;

public class MainActivity extends BaseActivity {

    /**
     * 34 images: the first 33 follow the order of LessonWords.lessonTitles, so index 8 is colors
     * in both, and the final entry is the extra tile that leads to the web page.
     */
    int[] lessonImages =
            {R.drawable.family,R.drawable.gettingtoknowothers,R.drawable.school,R.drawable.countriesandlanguages
            ,R.drawable.readingandwriting,R.drawable.numbers,R.drawable.dateandtime,R.drawable.activities
            ,R.drawable.colors,R.drawable.fruitsandfood,R.drawable.seasonsandweather,R.drawable.inthehouse
            ,R.drawable.appointment,R.drawable.inthecity,R.drawable.innature,R.drawable.inthehotel
            ,R.drawable.attherestaurant,R.drawable.attheairport,R.drawable.transportation,R.drawable.askingfordirections
            ,R.drawable.atthezoo,R.drawable.atthedoctor,R.drawable.atthpostoffice,R.drawable.atthebank
            ,R.drawable.vacationactivities,R.drawable.sports,R.drawable.shopping,R.drawable.feelings
            ,R.drawable.negation,R.drawable.possessivepronouns,R.drawable.runningerrands,R.drawable.givingreasons,R.drawable.adjectives
                ,R.drawable.more};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartupManager.initialize(this);
        ServiceManager.initialize(this);
        GridView gridView = findViewById(R.id.gridView);
        LessonImageAdapter adapter = new LessonImageAdapter();
        gridView.setAdapter(adapter);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
    }
    class LessonImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One tile per image, so a new lesson needs an image here and a title in LessonWords
            // at the same index.
            return lessonImages.length;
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
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View newView = inflater.inflate(R.layout.image,viewGroup,false);
            ImageView imgView = newView.findViewById(R.id.imageView);
            imgView.setImageResource(lessonImages[i]);
            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // The last tile opens the web page instead of a lesson
                    if (i != (lessonImages.length - 1)) {
                        intent = new Intent(MainActivity.this, LessonWords.class);
                        // LessonWords reads this as lessonId: index 0 opens Family with the
                        // entries whose lesson_id is 1.
                        intent.putExtra("lessonId",i);
                    }
                    else {
                        intent =  new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://lessons.example/p/blog-page.html"));
                    }
                    startActivity(intent);
                }
            });

            return newView;
        }
    }
}
