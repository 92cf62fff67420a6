/*
 * Shows the splash layout, then opens MainActivity. When online, it loads an interstitial and a
 * Timer checks every 500 ms, showing the ad as soon as it is loaded. Closing the ad opens the main
 * screen, and if the ad never loads, the main screen opens once more than 20 checks have run.
 * Offline, the main screen opens after a fixed two-second delay.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    /**
     * Main-thread handler: timer ticks run on a background thread and post their checks here, and
     * the offline delay uses it too.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    /**
     * Incremented on the timer thread. The first check that can see a value above 20 comes from
     * the 21st tick, 20 × 500 = 10,000 ms after start.
     */
    int elapsedTicks=0;
    /**
     * Static, so it outlives this instance; onAdClosed and onDestroy both set it to null.
     */
    public static InterstitialAd interstitialAd;


    public void startTimer() {


        timer = new Timer();
        //initialize the TimerTask's job
        createTimerTask();

        //schedule the TimerTask to run right away and then every 500ms
        timer.schedule(timerTask, 0, 500);

    }

    public void createTimerTask() {

        timerTask = new TimerTask() {

            @Override
            public void run() {
                elapsedTicks ++;
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        // Once the ad is shown, the timer stops and onAdClosed continues the flow
                        // to the main screen.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                        }
                        else if (elapsedTicks>20)
                        {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                            launchMain();
                        }




                    }
                });
            }

        };
    }


    private void launchMain() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Any exception from building or loading the request is printed and swallowed; the timer still
     * ends the wait after about ten seconds.
     */
    private void loadInterstitial() {



        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        if (FrameUtility.isOnline(SplashActivity.this)) {

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_Splash_Interstitial_id));


            loadInterstitial();
            startTimer();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    interstitialAd = null;

                    launchMain();
                }
            });

        }
        else {


            // Offline path: no ad is requested, and the main screen opens after 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchMain();
                }
            }, 2000);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash ends the wait for the ad or the delay, and drops the static ad.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        interstitialAd = null;
    }

}
