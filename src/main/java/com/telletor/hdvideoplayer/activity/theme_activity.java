/*
 * Shows every color in THEME_BG_COLORS as a three-column grid through ThemeColorAdapter, after
 * applying the stored theme and coloring the toolbar with the entry at the stored theme index.
 */
package com.telletor.hdvideoplayer.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telletor.hdvideoplayer.R;

import app.video.ThemeColorAdapter;

import app.prefs.AppSettings;
import app.prefs.ThemeApplier;

public class theme_activity extends AppCompatActivity {

    /**
     * The toolbar's up arrow acts like back; a folder or video list resumed afterwards recreates
     * itself if the stored theme changed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Entry point to this Activity.
     * Responsible for setting up UI elements to show user options
     * by which to change the theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses the stored theme.
        new ThemeApplier().applyTheme(this);
        setContentView(R.layout.activity_theme_settings);
        //toolbar
        Toolbar toolbar = findViewById(R.id.theme_toolbar);
        setSupportActionBar(toolbar);

        // Shows the up arrow with a custom back icon, which is how onSupportNavigateUp gets
        // reached.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //apply theme
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                Color.parseColor(getResources().getStringArray(
                        R.array.THEME_BG_COLORS)[AppSettings.getInstance(this).getTheme()])));

        //define adapter
        ThemeColorAdapter colorAdapter = new ThemeColorAdapter(this,
                getResources().getStringArray(R.array.THEME_BG_COLORS));
        //declare recyclerview
        RecyclerView themeRecycler = findViewById(R.id.recycler_view_folder);
        //set size fixed
        themeRecycler.setHasFixedSize(true);
        //set 3 column
        themeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        //set adapter
        themeRecycler.setAdapter(colorAdapter);
    }

}
