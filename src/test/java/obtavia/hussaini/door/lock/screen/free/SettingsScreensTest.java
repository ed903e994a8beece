/*
 * Exercises the settings list and the screens it leads to: the passcode screen, the wallpaper grid
 * and the store pages. Each is checked against the values stored in the shared "lock_prefs" file.
 * Most tests open MyDoorSettings through openSettings, click list rows by index, and read launched
 * intents, stored preferences, toasts and dialogs from Robolectric shadows. A change made in
 * settings is then confirmed by building a fresh MainDoorLock, which reads the same preferences,
 * so each test covers the path from row click through storage to the lock screen. The passcode
 * screen saves nothing until two matching entries are made.
 */
package obtavia.hussaini.door.lock.screen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the passcode and wallpaper screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The preferences file the app reads and writes; tests seed it before opening screens and read
     * it afterwards to see what a click stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        LockScreenTest.registerSounds();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
    }

    // Opens settings and passes over the permission screens that it opens first.
    private MyDoorSettings openSettings() {
        MyDoorSettings settings = Robolectric.buildActivity(MyDoorSettings.class).setup().get();
        // The body is empty because the condition does the work: each pass removes one queued
        // launch, so the loop ends with the queue empty and later reads see only launches caused
        // by the test.
        while (shadowOf(settings).getNextStartedActivity() != null) {
        }
        return settings;
    }

    private static CheckBox check(MyDoorSettings settings, int row) {
        // Rows are indexed by position among the list's laid-out children, which match adapter
        // positions only while the list is scrolled to the top; row 0 is activation, row 3 is
        // sound and row 4 is the 12-hour format.
        return (CheckBox) ((ListView) settings.findViewById(R.id.setting_list)).getChildAt(row)
                .findViewById(R.id.check);
    }

    @Test
    public void listsSevenRowsWithStoredStatesAndAsksPermissions() {
        prefs.edit().putBoolean("isActivate", true).putBoolean("isSound", false)
                .putBoolean("is_12", true).commit();
        Application app = RuntimeEnvironment.getApplication();
        // Marking the write-settings op as errored makes the app find the permission missing, so
        // it opens the system screen to grant it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MyDoorSettings settings = Robolectric.buildActivity(MyDoorSettings.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // Seven rows: stored isActivate true checks row 0, isSound false leaves row 3 unchecked,
        // is_12 true checks row 4, and row 1 shows no check box.
        assertEquals(7, list.getChildCount());
        assertEquals("More Apps", ((TextView) list.getChildAt(6).findViewById(R.id.title)).getText());
        assertTrue(check(settings, 0).isChecked());
        assertFalse(check(settings, 3).isChecked());
        assertTrue(check(settings, 4).isChecked());
        assertFalse(check(settings, 1).isShown());

        // The runtime permissions go out as a single request for three, while overlay and
        // write-settings access are asked for by opening their system screens, which are drained
        // here.
        assertEquals(3, shadowOf(settings).getLastRequestedPermission().requestedPermissions.length);
        List<String> opened = new ArrayList<String>();
        for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null; ) {
            opened.add(next.getAction());
        }
        assertTrue(opened.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        assertTrue(opened.contains(Settings.ACTION_MANAGE_WRITE_SETTINGS));
    }

    @Test
    public void permanentlyDeniedPermissionShowsTheAlert() throws Exception {
        MyDoorSettings settings = openSettings();
        // The framework hands permission results back as an activity result of its own.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_SMS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // dispatchActivityResult is not public API, so reflection reaches it; a who string with
        // the requestPermissions prefix makes Activity treat the intent as a permission result and
        // pass it to onRequestPermissionsResult with request code 1010.
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class,
                int.class, int.class, Intent.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(settings, "@android:requestPermissions:", 1010, Activity.RESULT_OK, result, "test");

        // Only the denied READ_SMS appears in the message; the granted CAMERA is left out.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission Alert", shadowOf(dialog).getTitle());
        assertEquals("Please give android.permission.READ_SMS Permission First",
                shadowOf(dialog).getMessage());
    }

    @Test
    public void activatingSetsThePasscodeThenStartsTheServiceAndDeactivatingStopsIt() {
        MyDoorSettings settings = openSettings();
        ShadowActivity shadow = shadowOf(settings);

        check(settings, 0).performClick();
        // Backing out of the passcode screen leaves the lock off.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean("isActivate", false));
        assertNull(shadowOf(settings.getApplication()).getNextStartedService());
        // The check box reads unchecked only after the main looper is idled, so its reset runs as
        // posted work and not inside the result callback.
        ShadowLooper.idleMainLooper();
        assertFalse(check(settings, 0).isChecked());

        check(settings, 0).performClick();
        // The activation click opens DoorResetPasscode for a result with request code 0; the
        // screen is built from that same intent so it receives the extras settings gave it.
        ShadowActivity.IntentForResult passcode = shadow.getNextStartedActivityForResult();
        assertEquals(DoorResetPasscode.class.getName(), passcode.intent.getComponent().getClassName());
        assertEquals(0, passcode.requestCode);
        DoorResetPasscode reset = Robolectric.buildActivity(DoorResetPasscode.class, passcode.intent)
                .setup().get();
        // Entering 3-1-4-1 twice sets and confirms the passcode and finishes the screen; its
        // result code is then handed back to settings as the framework would.
        enter(reset, 3, 1, 4, 1);
        enter(reset, 3, 1, 4, 1);
        assertTrue(reset.isFinishing());
        shadow.receiveResult(passcode.intent, shadowOf(reset).getResultCode(), null);

        // Only after the confirmed result does settings store isActivate and start
        // DoorLockService.
        assertTrue(prefs.getBoolean("isActivate", false));
        assertEquals(DoorLockService.class.getName(),
                shadowOf(settings.getApplication()).getNextStartedService().getComponent().getClassName());

        // Clicking the row again while active turns the lock off at once, with no passcode step:
        // the flag is cleared, the service stopped and a toast shown.
        check(settings, 0).performClick();
        assertFalse(prefs.getBoolean("isActivate", true));
        assertEquals(DoorLockService.class.getName(),
                shadowOf(settings.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the four seek bars in order from the first four values, then taps the confirm image;
     * fewer than four values throws, and extra values are ignored.
     */
    private static void enter(DoorResetPasscode reset, int... combination) {
        int[] ids = {R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar};
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) reset.findViewById(ids[i])).setProgress(combination[i]);
        }
        reset.findViewById(R.id.imageView1).performClick();
    }

    @Test
    public void resetPasscodeStoresAConfirmedCombinationAndStartsOverOnAMismatch() {
        // Opened directly, with the "which" extra set to "1st".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorResetPasscode.class)
                .putExtra("which", "1st");
        DoorResetPasscode reset = Robolectric.buildActivity(DoorResetPasscode.class, intent).setup().get();
        TextView instruction = (TextView) reset.findViewById(R.id.imageView3);
        // A first entry of 1-2-3-4 moves the prompt to confirmation. A confirmation of 1-2-3-5
        // differs in the last bar, so the screen shows a toast, returns to the first prompt, sets
        // the bars back to 0 and stores nothing.
        enter(reset, 1, 2, 3, 4);
        assertEquals("Please Confirm the New\nLock Combination", instruction.getText());
        enter(reset, 1, 2, 3, 5);
        assertEquals("Wrong Passcode", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Enter the New Lock\nCombination", instruction.getText());
        assertEquals(0, ((SeekBar) reset.findViewById(R.id.fourSeekBar)).getProgress());
        assertFalse(reset.isFinishing());
        assertFalse(prefs.contains("fourSeekBar"));

        // A matching pair of 9-0-7-2 finishes the screen and stores each digit under its seek
        // bar's key, spelled exactly as the key names read.
        enter(reset, 9, 0, 7, 2);
        enter(reset, 9, 0, 7, 2);
        assertTrue(reset.isFinishing());
        assertEquals(9, prefs.getInt("firstSeekBar", -1));
        assertEquals(0, prefs.getInt("secondSeekBar", -1));
        assertEquals(7, prefs.getInt("thirldSeekBar", -1));
        assertEquals(2, prefs.getInt("fourSeekBar", -1));
    }

    @Test
    public void wallpaperChoiceMovesTheTickAndReachesTheLockScreen() {
        MyDoorSettings settings = openSettings();
        ((ListView) settings.findViewById(R.id.setting_list)).getChildAt(2).performClick();
        // Row 2 opens MyDoorThemes, which is built from the very intent that was launched.
        Intent themesIntent = shadowOf(settings).getNextStartedActivity();
        MyDoorThemes themes = Robolectric.buildActivity(MyDoorThemes.class, themesIntent).setup().get();
        // The stub ad view posts a no-fill failure when loading; idling runs it, and afterwards
        // the native ad area is hidden.
        ShadowLooper.idleMainLooper();
        assertFalse(themes.findViewById(R.id.nativeadd_layout).isShown());

        GridView grid = (GridView) themes.findViewById(R.id.gridview);
        // 18 wallpapers, with position 0 ticked while theme_bg is unset.
        assertEquals(18, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.tick).isShown());
        // Clicking position 4 moves the single tick there once the looper runs and stores 4 as
        // theme_bg.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        ShadowLooper.idleMainLooper();
        assertFalse(grid.getChildAt(0).findViewById(R.id.tick).isShown());
        assertTrue(grid.getChildAt(4).findViewById(R.id.tick).isShown());
        assertEquals(4, prefs.getInt("theme_bg", -1));

        MainDoorLock lock = Robolectric.buildActivity(MainDoorLock.class).setup().get();
        // The lock screen shows drawable bg5 for stored index 4: drawable names count from one
        // while the stored index counts from zero.
        assertEquals(R.drawable.bg5, shadowOf(lock.doorView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void soundAndTimeFormatRowsAreStoredAndTheLockScreenFollowsThem() {
        MyDoorSettings settings = openSettings();
        // Each click flips a row from its default: sound goes from on to off, and the time format
        // goes from 24-hour to 12-hour.
        check(settings, 3).performClick();
        check(settings, 4).performClick();
        assertFalse(prefs.getBoolean("isSound", true));
        assertTrue(prefs.getBoolean("is_12", false));

        MainDoorLock lock = Robolectric.buildActivity(MainDoorLock.class).setup().get();
        // A 12-hour time reads like 9:05 PM, hence one or two hour digits and an AM or PM suffix.
        assertTrue(((TextView) lock.findViewById(R.id.tvTime)).getText().toString()
                .matches("\\d{1,2}:\\d\\d [AP]M"));
        // With sound off, moving a bar and touching the lock creates neither the click player nor
        // the door player.
        lock.firstSeekBar.setProgress(5);
        lock.openLockView.dispatchTouchEvent(LockScreenTest.down());
        assertNull(lock.clickPlayer);
        assertNull(lock.doorPlayer);

        // A tap on the row itself acts as a tap on its check: 12-hour time goes off again.
        ((ListView) settings.findViewById(R.id.setting_list)).getChildAt(4).performClick();
        assertFalse(check(settings, 4).isChecked());
        assertFalse(prefs.getBoolean("is_12", true));
        lock = Robolectric.buildActivity(MainDoorLock.class).setup().get();
        // In 24-hour form the hour always has two digits, as in 09:05.
        assertTrue(((TextView) lock.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStorePages() {
        MyDoorSettings settings = openSettings();
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // Row 5 (rate) and row 6 (more apps) each launch an ACTION_VIEW intent for a store page:
        // the app's own details page and a developer page.
        list.getChildAt(5).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=obtavia.hussaini.door.lock.screen.free",
                rate.getDataString());
        list.getChildAt(6).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }
}
