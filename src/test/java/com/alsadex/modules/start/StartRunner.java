package com.alsadex.modules.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alsadex.modules.start.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README "Start"; not a test: surefire runs *Test classes only). Starts the app from its
 * launcher intent, or from the in-app link given as -Dlink, against the event API stand-in; prints
 * each activity and fragment shown and saves a PNG of each screen under target/screens/. It accepts
 * the event's disclaimer and GDPR text as a user would, printing "user: ..." for each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner implements AppHost.ScreenListener {

    private int count;
    private String last;

    @Test
    public void start() throws Exception {
        new File("target/screens").mkdirs();
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        AppHost host = new AppHost(this);
        host.launch(intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The first start's consent gates are the user's part: the runner answers them as a user would.
        while (host.answerConsent() != null) {
        }
        // The last screen once settled (its content may have loaded after it was first shown).
        save(host.current().getWindow().getDecorView(), last);
    }

    @Override
    public void onScreen(Activity activity, List<String> fragments) {
        String name = last = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        System.out.println("screen " + name + " " + fragments);
        save(activity.getWindow().getDecorView(), name);
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                save(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), name + "-" + fragment.getClass().getSimpleName());
            }
        }
    }

    private void save(View view, String name) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("no picture of " + name + ": " + e);
        }
    }
}
