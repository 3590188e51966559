/*
 * Full-screen activity that builds a splash sequence from asset images and then from numbered
 * drawables, all sharing one image view inside one layout. It plays the sequence on every resume.
 * Subclasses receive onSplashFinish after the last splash, and they may override the colour and
 * the duration of each splash.
 */
package com.ta2.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public abstract class TSplashActivity extends Activity {
    protected TSplash.TSplashSequence sequence;
    protected RelativeLayout layout;

    public abstract void onSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TSdk", "TSplashActivity.onCreate");
        // Window features must be requested before setContentView, which is called at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A layout already assigned through the protected field is kept; otherwise a new one is
        // created.
        if (layout == null) {
            layout = new RelativeLayout(this);
        }
        layout.setBackgroundColor(getBackgroundColor());
        // Starts hidden; each splash shows it only while animating.
        layout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(imageView, imageParams);
        final String ASSETS_SPLASH_FOLDER = "t_splash_image";
        // If listing fails, this empty array stays and no asset splashes are added.
        String[] files = {};
        try {
            files = getAssets().list(ASSETS_SPLASH_FOLDER);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sorting is by string, so "10.png" comes before "2.png".
        Arrays.sort(files);
        sequence = new TSplash.TSplashSequence();
        for (String file : files) {
            Log.d("TSdk", String.format(Locale.CHINA, "addSplash %s start.", file));
            sequence.addSplash(new TSplash.TAssetSplash(layout, imageView, getDurationMills(), getBackgroundColor(), ASSETS_SPLASH_FOLDER + "/" + file));
            Log.d("TSdk", String.format(Locale.CHINA, "addSplash %s end.", file));
        }
        // Names are probed from t_splash_image_0 upward, and the first missing name ends the
        // search. With 0, 1 and 3 present, only 0 and 1 are used.
        for (int i = 0; ; i++) {
            int resId = getResources().getIdentifier("t_splash_image_" + i, "drawable", getPackageName());
            if (resId == 0) {
                break;
            }
            sequence.addSplash(new TSplash.TResSplash(layout, imageView, getDurationMills(), getBackgroundColor(), resId));
        }
        setContentView(layout, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning here replays from the first splash and may call
        // onSplashFinish again.
        sequence.play(this, new TInf.ISplashListener() {
            @Override
            public void onFinish() {
                onSplashFinish();
            }
        });
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    protected int getDurationMills() {
        return 2000;
    }
}
