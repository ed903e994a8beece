/*
 * Launches the app's launcher activity in Robolectric, prints the settings heading and rows to
 * standard output, and saves a picture of the screen. The launch intent comes from the package
 * manager, so the activity the manifest marks as launcher is the one built, and its class is
 * loaded by name.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: opens the launcher activity as a phone's launcher does, prints the
 * settings rows and writes target/start.png. Not a test (Surefire skips this name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, in which case the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.setting_list);
        System.out.println(((TextView) activity.findViewById(R.id.settingTxt)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox check = (CheckBox) row.findViewById(R.id.check);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText()
                    + (check.getVisibility() == View.VISIBLE ? (check.isChecked() ? "  [x]" : "  [ ]") : ""));
        }
        View screen = activity.getWindow().getDecorView();
        // The class's NATIVE graphics mode is what makes this drawing produce real pixels; setup
        // has already given the decor view its size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
