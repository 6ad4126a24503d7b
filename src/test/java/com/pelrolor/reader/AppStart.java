/*
 * Runs the app from its launcher entry under Robolectric on a 360x640 dp xhdpi screen with native
 * graphics, so the screenshot holds real pixels. start readies TestBackend, then launch walks the
 * chain of started activities until nothing new starts. The final screen and any open dialog are
 * then drawn into one bitmap and their visible texts are printed. launch, tapThrough and
 * nextAppActivity all drain Robolectric's shared queue of started intents.
 */
package com.pelrolor.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README: {@code mvn -q test -Dtest=AppStart}): does the host's part of starting the
 * app. It starts the backend stand-in on a loopback port and points the app at it, lets Robolectric
 * create the Application the manifest names, launches the manifest's LAUNCHER activity the way a
 * launcher does, follows the activities it starts, lets the main looper run, then saves a PNG of the
 * screen to target/screens/start.png and prints the texts visible on it. {@code -Dagree=female} (or
 * male) goes on as a new user would: taps Agree on the agreement and that choice of gender.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Backend and providers are started before any activity is created.
        TestBackend.start();
        TestBackend.startProviders();
        Activity shown = launch();
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, for example 720x1280 px for 360x640 dp
        // at xhdpi's factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> roots = new ArrayList<>();
        roots.add(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog has its own window, so it is drawn separately. A black scrim at alpha
        // 120 of 255 goes first, then the dialog centred: a 600 px wide dialog starts at (720 -
        // 600) / 2 = 60.
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f,
                    (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
            roots.add(dialogRoot);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.getClass().getName() + " -> " + png.getAbsolutePath());
        for (View view : roots) {
            printTexts(view);
        }
    }

    /** Starts the LAUNCHER activity and each activity it goes on to start; returns the one left showing. */
    private static Activity launch() {
        // Limiting the intent to the app's package means only its own LAUNCHER activity resolves.
        // resolveActivity gives null if none is declared, and the next line would then fail.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity current = null;
        Intent next = main;
        // Each round builds the pending activity, lets the looper run for three seconds and takes
        // the next app intent. With -Dagree set, a screen that starts nothing gets the new user's
        // taps.
        while (next != null) {
            ActivityController<? extends Activity> controller = start(next);
            current = controller.get();
            idle(3000);
            next = nextAppActivity();
            if (next == null && System.getProperty("agree") != null) {
                next = tapThrough(current, System.getProperty("agree"));
            }
            // A finishing activity that has a successor is taken through pause, stop and destroy,
            // as the system would do.
            if (next != null && current.isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        return current;
    }

    /** A new user's taps: Agree on the agreement dialog, then the gender button; the Intent they start. */
    private static Intent tapThrough(Activity current, String gender) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id;
        // While the agreement dialog shows, only Agree is tapped; the gender buttons behind it
        // wait for a later round.
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.btnAgree).performClick();
        } else if ((id = current.getResources().getIdentifier("btn_gender_" + gender, "id",
                current.getPackageName())) != 0 && current.findViewById(id) != null) {
            current.findViewById(id).performClick();
        } else {
            // When neither target is present, null ends the loop in launch.
            return null;
        }
        idle(500);
        return nextAppActivity();
    }

    /** The next started Intent that names one of the app's activities (a permission prompt is the system's). */
    private static Intent nextAppActivity() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents with no component, such as a permission request, are dropped from the queue
            // and skipped.
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // A component class that is not on the classpath stops the run with
            // IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle(long millis) {
        // Each step advances the looper clock by 100 ms and sleeps 20 ms of real time, so
        // background threads can post their results. A 3000 ms call makes at most about 150 steps.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree. A TextView is
        // printed only when part of it is on screen and its text is not empty.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
