/*
 * Launches whichever activity the manifest marks as the launcher, waits until its slider adapter
 * holds slides, prints the title, the twelve tile labels and each slide's description and URL,
 * then draws the window into a PNG. Slides are read only after the adapter reports items, and the
 * drawing happens only after the main looper has run long enough for the slide image and its
 * animations. The native graphics mode is what lets decor.draw produce real pixels.
 */
package com.pelsavel.bscit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start (README): launches the manifest's launcher activity against the stand-in
 * server, prints what the home screen shows and saves it as target/home-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so the test names no activity class; a
        // manifest without a launcher gives null here and the next line throws.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // The adapter is read by reflection from the slider view's mSliderAdapter field; slides
        // arrive later, so printing before the wait would list none.
        SliderAdapter slides = ReflectionHelpers.getField(home.findViewById(R.id.slider), "mSliderAdapter");
        waitFor(() -> slides.getCount() > 0);

        System.out.println("Title: " + home.getTitle());
        System.out.println("Tiles:");
        for (int id : new int[] {R.id.blackbook, R.id.notes, R.id.syllabus, R.id.colleges, R.id.feedback, R.id.forums,
                R.id.blogs, R.id.videos, R.id.papers, R.id.practicals, R.id.news, R.id.project}) {
            LinearLayout tile = home.findViewById(id);
            // Each tile's label is taken as its second child; a tile laid out differently throws
            // here.
            System.out.println("  " + ((TextView) tile.getChildAt(1)).getText());
        }
        System.out.println("Slides:");
        for (int i = 0; i < slides.getCount(); i++) {
            System.out.println("  " + slides.getSliderView(i).getDescription() + " -> " + slides.getSliderView(i).getUrl());
        }

        // The slide images are sized by fit(), so Picasso loads them after a frame: advance the clock,
        // then let the image's fade and the description's animation finish.
        ImageView shown = home.findViewById(R.id.slider).findViewById(R.id.daimajia_slider_image);
        for (long end = System.currentTimeMillis() + 5000; shown.getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = home.getWindow().getDecorView();
        // Sizes come from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home-screen.png");
    }
}
