/*
 * Walks the app through up to five screens in one run: start() opens the local course server,
 * launch() follows the chain of started activities, and print() writes each window's view
 * hierarchy to standard output. Each pass builds the activity to its visible state, lets the main
 * looper run half a second of posted work, lays the decor out at a fixed 720x1280 and draws it to
 * a bitmap. The server stops in a finally block whatever launch throws.
 */
package com.ZalviNia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.courseserver.CourseServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity under Robolectric (the Android host
 * here), follows each activity it starts, and for each screen prints its view tree and writes a
 * screenshot to target/screens/. The course platform's stand-in (stubs: com.pingan.courseserver)
 * serves on the port of the env's SERVER_HOST meanwhile. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * No display exists, so every screen is measured, laid out and drawn at this fixed pixel size.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server listens on the port of the "prd" host URL, so requests the app sends there
        // reach it.
        String host = EnvConfig.getConfigMap("prd").get(EnvConstants.KEY_SERVER_HOST);
        CourseServer server = new CourseServer(URI.create(host).getPort());
        System.out.println("course stand-in server at " + server.start());
        try {
            launch(context);
        } finally {
            server.stop();
        }
    }

    private static void launch(Context context) throws Exception {
        // Resolves the MAIN/LAUNCHER activity; null if there is none, which skips the loop.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<?> activityClass = Class.forName(intent.getComponent().getClassName());
            System.out.println("== screen " + screen + ": " + activityClass.getName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) activityClass, intent).setup().visible();
            // Runs the main looper's tasks due within the next 500 ms of clock time, so delayed
            // work the screen posts shows in the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Activity activity = controller.get();
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, WIDTH, HEIGHT);
            print(decor, "");
            // ARGB_8888 uses 4 bytes a pixel: 720 x 1280 x 4 = 3,686,400 bytes per screen.
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + activityClass.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png.getAbsolutePath());
            // The next intent recorded as started, or null, which ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Each level of depth adds two spaces; a line reads like "TextView #title [0,48 720x96]", with
     * left and top relative to the parent.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry, such as generated ones, throw NotFoundException
                // and print as numbers.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        // Empty text is left out so lines stay short.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
