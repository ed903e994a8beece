/*
 * Opens MainDoorLock through Robolectric with 1, 2, 3, 4 stored as the combination, then checks
 * what it shows and what it does. Setup registers the app's sounds and writes the four seek bar
 * values to lock_prefs. enter sets the four bars, a down touch on openLockView tries the
 * combination, and the main looper is idled for two seconds to let the result play out. After each
 * test the LockScreen log tag must be empty, so a setup failure that was caught and logged still
 * fails the run.
 */
package obtavia.hussaini.door.lock.screen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The lock screen and its quick panel, on Robolectric's device shadows. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;
    private SharedPreferences prefs;

    /** Host setup: media info for the app's sounds, so MediaPlayer.create finds them. */
    static void registerSounds() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        for (int id : new int[] {R.raw.click, R.raw.doorlock, R.raw.iphone}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + packageName + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(50, 0));
        }
    }

    /**
     * A fresh down touch at (5, 5) with no meta state, timed by the uptime clock.
     */
    static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
    }

    @Before
    public void setUp() {
        registerSounds();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        // These four values, 1 to 4, are the combination the tests below enter to unlock.
        prefs.edit().putInt("firstSeekBar", 1).putInt("secondSeekBar", 2).putInt("thirldSeekBar", 3)
                .putInt("fourSeekBar", 4).commit();
    }

    // MainDoorLock logs a failed setup under this tag and goes on.
    @After
    public void setupDidNotFail() {
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("LockScreen"));
    }

    private MainDoorLock openLock() {
        // setup runs create, start and resume, so the screen is live by the time it is returned.
        return Robolectric.buildActivity(MainDoorLock.class).setup().get();
    }

    private static void enter(MainDoorLock lock, int a, int b, int c, int d) {
        lock.firstSeekBar.setProgress(a);
        lock.secondSeekBar.setProgress(b);
        lock.thirdSeekBar.setProgress(c);
        lock.fourthSeekBar.setProgress(d);
    }

    @Test
    public void showsWallpaperClockCountsAndBattery() {
        // Both authorities get the in-memory provider, so the lock screen's counts come from the
        // rows inserted below.
        Robolectric.setupContentProvider(CountsProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(CountsProvider.class, "sms");
        // Only the first two rows are both missed and still new, so the phone badge should read 2.
        int[][] calls = {{CallLog.Calls.MISSED_TYPE, 1}, {CallLog.Calls.MISSED_TYPE, 1},
                {CallLog.Calls.MISSED_TYPE, 0}, {CallLog.Calls.INCOMING_TYPE, 1}};
        for (int[] call : calls) {
            ContentValues row = new ContentValues();
            row.put("type", call[0]);
            row.put("new", call[1]);
            app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
        }
        // The three unread rows give a message count of 3, and the read row is left out.
        for (int read : new int[] {0, 0, 0, 1}) {
            ContentValues row = new ContentValues();
            row.put("read", read);
            app.getContentResolver().insert(Uri.parse("content://sms/inbox"), row);
        }
        // Because the broadcast is sticky, the battery state is still there for a receiver that
        // registers later; 45 of 50 is 90 percent, and plugged 1 shows the lightning icon.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45)
                .putExtra("scale", 50).putExtra("plugged", 1));
        // Theme index 17 is expected to show the bg18 drawable.
        prefs.edit().putInt("theme_bg", 17).commit();

        MainDoorLock lock = openLock();
        assertEquals(R.drawable.bg18, shadowOf(lock.doorView.getBackground()).getCreatedFromResId());
        // is_12 is not set, so the clock uses HH:mm.
        assertTrue(((TextView) lock.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(((TextView) lock.findViewById(R.id.tvDate)).getText().toString().isEmpty());
        assertEquals("2", ((TextView) lock.findViewById(R.id.ivPhone)).getText());
        assertEquals("3", ((TextView) lock.findViewById(R.id.ivMesg)).getText());
        TextView level = (TextView) lock.findViewById(R.id.level4);
        assertEquals("   90%", level.getText());
        assertTrue(level.isShown());
        assertTrue(lock.findViewById(R.id.lightning).isShown());
    }

    @Test
    public void rightCombinationUnlocksWithSoundAndWrongOneTurnsBack() {
        MainDoorLock lock = openLock();
        // Wrong last digit: 5 instead of 4.
        enter(lock, 1, 2, 3, 5);
        lock.openLockView.dispatchTouchEvent(down());
        // Two seconds after the wrong code, the screen has neither closed nor hidden the lock
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(lock.isFinishing());
        assertTrue(lock.findViewById(R.id.mylock).isShown());
        assertNotNull(lock.doorPlayer);

        enter(lock, 1, 2, 3, 4);
        lock.openLockView.dispatchTouchEvent(down());
        // The player from the down touch is kept so the test can check that the up touch does not
        // replace it.
        MediaPlayer knobSound = lock.doorPlayer;
        lock.openLockView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(knobSound, lock.doorPlayer);
        // The right code hides the lock view at once; the closing sound and finish follow within
        // the two seconds.
        assertFalse(lock.findViewById(R.id.mylock).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(lock.iphonePlayer);
        assertTrue(lock.isFinishing());
        // This unlock leaves showadCount at 1.
        assertEquals(1, prefs.getInt("showadCount", 0));
    }

    @Test
    public void quickPanelOpensFromTheTopImageAndItsControlsChangeTheDevice() {
        ActivityController<MainDoorLock> opened = Robolectric.buildActivity(MainDoorLock.class).setup();
        MainDoorLock lock = opened.get();
        // Touching the top image starts the panel opening.
        lock.topImageView.dispatchTouchEvent(down());
        // 100 steps of 16 ms, about 1.6 seconds, with computeScroll called by hand after each step
        // so the slide moves forward.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            lock.slidingLayout.computeScroll();
        }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, lock.slidingLayout.getPanelState());
        assertTrue(lock.slidingLayout.isTouchEnabled());

        // Setting the bar writes the value to system settings and turns automatic brightness off.
        lock.brightnessBar.setProgress(120);
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        // The toggle is checked against whatever the starting state was, and the same goes for
        // Bluetooth below.
        boolean wifiWasOn = wifi.isWifiEnabled();
        lock.findViewById(R.id.wifi_btn).performClick();
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        // Ticked while the radio is still switching on, the box stays ticked.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLING);
        // With the radio not modifiable, the click cannot change it, so only the box's state is
        // checked.
        shadowOf(wifi).setWifiModifiable(false);
        lock.findViewById(R.id.wifi_btn).performClick();
        assertTrue(((CheckBox) lock.findViewById(R.id.wifi_btn)).isChecked());

        boolean bluetoothWasOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        lock.findViewById(R.id.blutooth_btn).performClick();
        assertEquals(!bluetoothWasOn, BluetoothAdapter.getDefaultAdapter().isEnabled());

        lock.findViewById(R.id.rotate_btn).performClick();
        // A value of 1 means auto-rotate is on.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        lock.findViewById(R.id.tourch_btn).performClick();
        // torchCamera is the camera the torch button opened, and the second click turns the flash
        // off on that same camera.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, lock.torchCamera.getParameters().getFlashMode());
        lock.findViewById(R.id.tourch_btn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, lock.torchCamera.getParameters().getFlashMode());

        lock.findViewById(R.id.sound_btn).performClick();
        // One click leaves the ringer silent.
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(AudioManager.class)).getRingerMode());

        lock.findViewById(R.id.data_connection_btn).performClick();
        // The data button opens the data usage settings screen by class name, and
        // getNextStartedActivity removes that intent from the queue, so the calculator check below
        // sees its own intent.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        // With calc ticked, entering the right code leads to an intent in the calculator category.
        lock.findViewById(R.id.calc_btn).performClick();
        enter(lock, 1, 2, 3, 4);
        lock.openLockView.dispatchTouchEvent(down());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent calculator = shadowOf(lock).getNextStartedActivity();
        assertTrue(calculator.hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        // Tearing the activity down releases the torch camera.
        opened.pause().stop().destroy();
        assertTrue(shadowOf(lock.torchCamera).isReleased());

        MainDoorLock next = openLock();
        // With camera ticked instead, unlocking starts the image capture action.
        next.findViewById(R.id.camera_btn).performClick();
        enter(next, 1, 2, 3, 4);
        next.openLockView.dispatchTouchEvent(down());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(next).getNextStartedActivity().getAction());

        MainDoorLock unticked = openLock();
        unticked.findViewById(R.id.calc_btn).performClick();
        // Two clicks leave calc unticked, so the unlock just finishes and starts nothing.
        unticked.findViewById(R.id.calc_btn).performClick();
        enter(unticked, 1, 2, 3, 4);
        unticked.openLockView.dispatchTouchEvent(down());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(unticked.isFinishing());
        assertNull(shadowOf(unticked).getNextStartedActivity());
    }
}
