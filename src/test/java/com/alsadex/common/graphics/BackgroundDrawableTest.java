/*
 * Checks BackgroundDrawable's cross-fade by wrapping colour drawables that record their name and
 * last alpha on every draw, with the Robolectric clock advanced between draws.
 */
package com.alsadex.common.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The background cross-fade of the splash and of every screen: the new image fades in, then replaces the old. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundDrawableTest {

    private final List<String> drawn = new ArrayList<>();

    private ColorDrawable recording(final String name) {
        return new ColorDrawable() {
            // Kept per drawable so that draw can report the alpha the background last set on it.
            int alpha;

            @Override
            public void setAlpha(int alpha) {
                this.alpha = alpha;
            }

            @Override
            public void draw(Canvas canvas) {
                drawn.add(name + "@" + alpha);
            }
        };
    }

    @Test
    public void crossFadeRaisesTheNextAlphaThenDropsTheOld() {
        BackgroundDrawable background = new BackgroundDrawable(recording("old"));
        background.crossFadeTo(recording("new"), 200);
        background.draw(new Canvas());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        background.draw(new Canvas());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        background.draw(new Canvas());
        background.crossfadeTo(recording("third"), 0);
        background.draw(new Canvas());

        // Over 200 ms: at 0, old draws at 255 and then new at 0. At 100, new reaches 127 (255 ×
        // 0.5, truncated). At 200, only new draws, at 255. The 0 ms fade then shows the third
        // drawable at full alpha at once.
        assertEquals("[old@255, new@0, old@255, new@127, new@255, third@255]", drawn.toString());
    }
}
