/*
 * Home screen: applies the saved theme before inflating its layout, passes action icon taps to
 * HomeClickListener, and recreates itself on resume if the stored theme index no longer matches
 * the one read in onCreate.
 */
package com.telletor.hdvideoplayer.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telletor.hdvideoplayer.R;

import app.prefs.AppSettings;
import app.prefs.ThemeApplier;

import listeners.HomeClickListener;

public class HomeActivity extends AppCompatActivity {

    public int savedThemeIndex;
    public ImageView actionIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeApplier().applyTheme(this);
        setContentView(R.layout.activity_home);
        savedThemeIndex = AppSettings.getInstance(this).getTheme();
        actionIcon = findViewById(R.id.actionIcon);
        actionIcon.setOnClickListener(new HomeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A theme changed on another screen takes effect here only after recreate runs onCreate
        // again.
        if(savedThemeIndex!= AppSettings.getInstance(this).getTheme()){
            recreate();
        }
    }

}
