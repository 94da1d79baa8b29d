/*
 * Two helpers that build a view animation, set its length and whether its end state holds, and
 * start it on the view at once. setAlpha also ties the view's visibility to the direction of the
 * fade.
 */
package com.prilalix.camera.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and fade animations on a view.
 */
public class TranslateUtil {

    public static void setTranslateView(View view, float fromX, float toX, float fromY, float toY,
                                        long duration, boolean fillAfter, Animation.AnimationListener listener) {
        // Values are pixel offsets from the view's own position; the view's layout does not move,
        // so it still takes touches at its old place.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // fillAfter keeps the last frame drawn after the end; without it the view snaps back.
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * A view faded in is shown first; one faded out to nothing is hidden once the fade ends.
     */
    public static void setAlpha(final View view, float fromAlpha, float toAlpha, long duration, boolean fillAfter) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        // Any target above 0, even 0.1, counts as fading in.
        if (toAlpha > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // INVISIBLE keeps the view's space in the layout. Only a fade to 0 or below
                    // gets this listener.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }
}
