/*
 * Drives ActivityMain and then ActivitySchedule in one test method. The list's rows are printed
 * through its adapter. A click on row 0 gives the Intent that the editor is built from. save
 * renders each activity's decor view into a PNG. The main looper is idled before each screen is
 * read, so work posted during setup has run first.
 */
package com.fenmemex.profilemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app on Robolectric, its host here: prints the rows of the profile list, opens the
 * first row's schedule editor and saves both screens as target/main.png and target/editor.png.
 * Run by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = main.findViewById(R.id.profileList);
        // Idling runs what setup posted to the main looper, so the list is filled before its rows
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        for (int row = 0; row < list.getCount(); row++) {
            // Each row is built fresh from the adapter with no convertView rather than read from
            // the ListView's children, so every row prints even if it has not been laid out.
            View view = list.getAdapter().getView(row, null, list);
            // The casts expect every row to hold text1 and text2 TextViews; a row layout without
            // them fails with NullPointerException.
            System.out.println(row + ": " + ((TextView) view.findViewById(android.R.id.text1)).getText()
                    + " | " + ((TextView) view.findViewById(android.R.id.text2)).getText());
        }
        save(main, "target/main.png");

        // Needs at least one row; the shadow records the started Intent instead of launching it,
        // so the editor is built by hand from that Intent.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivitySchedule editor = Robolectric.buildActivity(ActivitySchedule.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Editor: " + editor.getSupportActionBar().getTitle()
                + " | time " + ((TextView) editor.findViewById(R.id.textTime)).getText()
                + " | " + ((TextView) editor.findViewById(R.id.textViewLat)).getText()
                + ", " + ((TextView) editor.findViewById(R.id.textViewLon)).getText());
        save(editor, "target/editor.png");
    }

    private static void save(Activity activity, String file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the decor view already laid
        // out by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist or this throws; the stream is closed whether or not
        // compress succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
