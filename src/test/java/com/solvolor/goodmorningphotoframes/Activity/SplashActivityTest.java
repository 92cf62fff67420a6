/*
 * Runs the splash screen under Robolectric in two cases: online, it must finish with its static
 * interstitial cleared before the main screen is checked; offline, it must start the main screen
 * at the two-second mark, not earlier, and finish.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void onlineOpensMainWhenTheInterstitialCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idleUntil(() -> splash.isFinishing());
        assertEquals(null, SplashActivity.interstitialAd);
        Host.createProviders();
        Host.startNext(MainActivity.class);
    }

    @Test
    public void offlineOpensMainAfterTwoSeconds() {
        Host.goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started at 1900 ms, and the remaining 100 ms reaches 2000 ms, so the launch
        // is pinned to the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
