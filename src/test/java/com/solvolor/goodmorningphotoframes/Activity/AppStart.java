/*
 * Boots the real launcher activity, waits for it to finish, then drives the main screen until its
 * list has an adapter and prints the loaded more-apps names.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.app.Activity;
import android.content.Intent;

import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;
import com.solvolor.goodmorningphotoframes.model.AppItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its host would: the manifest's launcher activity, followed
 * to the main screen, with the feed host replacement serving the feeds. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer feeds = Host.startFeeds();
        Host.createProviders();
        // The launcher class is read from the merged manifest rather than named, so the run
        // follows whichever activity the manifest marks as launcher.
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName());
        // The splash screen must finish on its own. idleUntil fails after 15 seconds if it does
        // not.
        Host.idleUntil(splash::isFinishing);

        MainActivity main = Host.startNext(MainActivity.class);
        // The storage permissions are granted before TedPermission's activity is built, so its
        // check finds them already held.
        Host.answerPermissions(true);
        System.out.println("Reached " + main.getClass().getSimpleName() + ": " + main.getTitle());
        // The adapter appears only after the feed requests have been answered, so the looper and
        // real time are run on until then.
        Host.idleUntil(() -> main.recyclerView.getAdapter() != null);
        System.out.print("More apps list (" + main.recyclerView.getAdapter().getItemCount() + "):");
        for (AppItem app : FrameUtility.moreApps)
            System.out.print(" [" + app.getName() + "]");
        System.out.println();
        // Stopping with a delay of 0 closes the server at once. This line is not reached if an
        // assertion above fails.
        feeds.stop(0);
    }
}
