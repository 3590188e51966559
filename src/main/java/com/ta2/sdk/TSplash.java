/*
 * Splash screens shown one after another. A sequence holds splash items and starts each one only
 * when the one before it reports finish, then tells the caller. Each image splash first loads its
 * picture into an ImageView, then fades the given view in and out over its duration. A splash
 * whose image fails to load finishes at once without being shown. Images come either from an asset
 * file, decoded on a background thread, or from a drawable resource id that is set directly.
 */
package com.ta2.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class TSplash {
    static class TSplashSequence {
        /**
         * Insertion order is play order, and an item added twice plays twice.
         */
        List<TInf.ISplash> list = new ArrayList<>();

        public void addSplash(TInf.ISplash iSplash) {
            list.add(iSplash);
        }

        /**
         * Starts from the first splash; with an empty list the listener finishes at once.
         */
        public void play(Activity activity, TInf.ISplashListener listener) {
            play(activity, listener, 0);
        }

        /**
         * The recursion runs through callbacks: each splash's finish starts the next index, so
         * splash n+1 never begins before splash n ends. A splash that never calls its listener
         * stops the chain, and the outer listener is then never called.
         */
        private void play(final Activity activity, final TInf.ISplashListener listener, final int index) {
            if (index >= list.size()) {
                listener.onFinish();
                return;
            }

            TInf.ISplash splash = list.get(index);
            splash.play(activity, new TInf.ISplashListener() {
                @Override
                public void onFinish() {
                    TSplashSequence.this.play(activity, listener, index + 1);
                }
            });
        }
    }

    static abstract class TBaseImageSplash implements TInf.ISplash {
        /**
         * The view that is coloured, faded and shown or hidden; imageView only receives the
         * picture.
         */
        View view;
        ImageView imageView;
        long durationMills;
        int bgColor;

        TBaseImageSplash(View view, ImageView imageView, long durationMills, int bgColor) {
            this.view = view;
            this.imageView = imageView;
            this.durationMills = durationMills;
            this.bgColor = bgColor;
        }

        /**
         * The animation runs only after the image is in place. On failure the listener is called
         * without anything being shown.
         */
        @Override
        public void play(final Activity context, final TInf.ISplashListener listener) {
            loadImage(context, imageView, new TInf.ISplashLoadListener() {
                @Override
                public void onLoadSuccess() {
                    playSplash(context, listener);
                }

                @Override
                public void onLoadFailed() {
                    listener.onFinish();
                }
            });
        }

        protected abstract void loadImage(Activity context, ImageView imageView, TInf.ISplashLoadListener callback);

        /**
         * The view is made visible only here and hidden again when the animation ends, so it stays
         * invisible between splashes.
         */
        void playSplash(final Activity context, final TInf.ISplashListener listener) {
            Animation animation = getAnimation(durationMills);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding comes before the listener call, so the next splash starts from an
                    // invisible view and makes it visible again itself.
                    view.setVisibility(View.INVISIBLE);
                    listener.onFinish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            view.setBackgroundColor(bgColor);
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }

        /**
         * Fade-in takes the first quarter and fade-out the last quarter. For 2000 ms, fade-in runs
         * from 0 to 500 ms and fade-out starts at 2000 − 500 = 1500 ms and ends at 2000. Integer
         * division drops remainders: 2002 gives quarters of 500 and a fade-out from 1502 to 2002.
         */
        Animation getAnimation(long durationMills) {
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(durationMills / 4);

            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setStartOffset(durationMills - durationMills / 4);
            fadeOut.setDuration(durationMills / 4);

            // false keeps each child's own interpolator, decelerating in and accelerating out.
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);
            animation.addAnimation(fadeOut);
            return animation;
        }
    }

    static class TAssetSplash extends TBaseImageSplash {
        String assetPath;

        public TAssetSplash(View view, ImageView imageView, long durationMills, int bgColor, String assetPath) {
            super(view, imageView, durationMills, bgColor);
            this.assetPath = assetPath;
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        protected void loadImage(final Activity activity, ImageView imageView, final TInf.ISplashLoadListener callback) {
            // Decoding runs off the main thread; onPostExecute runs back on it, so the image view
            // is touched only there.
            new AsyncTask<String[], String, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String[]... strings) {
                    Bitmap bitmap = null;
                    try {
                        InputStream stream = activity.getAssets().open(assetPath);
                        // decodeStream yields null for data it cannot decode, which ends in
                        // onLoadFailed just as an IOException does.
                        bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("TSdk", "Load Assets Splash Failed:" + assetPath, e);
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap == null) {
                        callback.onLoadFailed();
                    } else {
                        TAssetSplash.this.imageView.setImageBitmap(bitmap);
                        callback.onLoadSuccess();
                    }
                }
            }.execute(new String[][]{{assetPath}});
        }
    }

    static class TResSplash extends TBaseImageSplash {
        private int resourceId;

        public TResSplash(View view, ImageView imageView, long durationMills, int bgColor, int resourceId) {
            super(view, imageView, durationMills, bgColor);
            this.resourceId = resourceId;
        }

        @Override
        protected void loadImage(Activity context, ImageView imageView, TInf.ISplashLoadListener callback) {
            // Zero is treated as no resource, so the splash is skipped.
            if (resourceId == 0) {
                callback.onLoadFailed();
            } else {
                // Unlike the asset case, this loads synchronously and calls back before loadImage
                // returns.
                this.imageView.setImageResource(resourceId);
                callback.onLoadSuccess();
            }
        }
    }
}
