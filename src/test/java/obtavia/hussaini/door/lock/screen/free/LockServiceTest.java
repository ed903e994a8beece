/*
 * Drives the door-lock service, its screen-state and call handling, the boot receiver and the
 * home-screen widget under Robolectric. Results are read from the shadow application's queues of
 * started activities and services and from its list of registered receivers. Each test sets the
 * "isActivate" flag in "lock_prefs" to move the app between inactive and active. It then sends
 * system broadcasts or call-state changes and checks which screen or service was launched.
 * Broadcasts and posted work run only once the main looper is idled, so the helper idles it before
 * reading results.
 */
package obtavia.hussaini.door.lock.screen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The lock service with its receiver and calls, boot, and the widget. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application app;
    /**
     * Records started activities and services and registered receivers; each getNext call removes
     * and returns the oldest queued entry.
     */
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        LockScreenTest.registerSounds();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    private void setActive(boolean active) {
        // commit writes synchronously, so the flag is already stored when the next broadcast is
        // handled.
        app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("isActivate", active).commit();
    }

    private String nextStartedActivity() {
        // Broadcasts sent with sendBroadcast are delivered through the main looper, so it is idled
        // first; otherwise the receiver would not have run yet and this would read null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowApp.getNextStartedActivity();
        // Null means nothing was launched since the last read; otherwise the class name is
        // returned, and callers compare it with a class's getName.
        return next == null ? null : next.getComponent().getClassName();
    }

    private boolean doorReceiverRegistered() {
        // Matches by type, so any registered DoorReceiver instance counts, whoever registered it.
        for (ShadowApplication.Wrapper wrapper : shadowApp.getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof DoorReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serviceShowsTheLockScreenWhenTheScreenGoesOffWhileActive() {
        // create alone is enough: the asserts below show that creation disables the keyguard,
        // registers a DoorReceiver and schedules an alarm repeating every 60000 ms.
        DoorLockService service = Robolectric.buildService(DoorLockService.class).create().get();
        assertFalse(shadowOf(service.keyguardLock).isEnabled());
        assertTrue(doorReceiverRegistered());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(60000L, shadowOf(alarms).peekNextScheduledAlarm().interval);

        // While the flag is unset, screen-off launches nothing; once it is set, both screen-off
        // and screen-on bring up MainDoorLock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(nextStartedActivity());
        setActive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(MainDoorLock.class.getName(), nextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(MainDoorLock.class.getName(), nextStartedActivity());
    }

    @Test
    public void callMakesTheLockScreenStepAsideUntilItEnds() {
        setActive(true);
        ServiceController<DoorLockService> service = Robolectric.buildService(DoorLockService.class).create();
        MainDoorLock lock = Robolectric.buildActivity(MainDoorLock.class).setup().get();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);

        // Ringing finishes the open lock screen and unregisters the receiver; returning to idle
        // registers it again and relaunches the lock screen.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());
        assertFalse(doorReceiverRegistered());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(doorReceiverRegistered());
        assertEquals(MainDoorLock.class.getName(), nextStartedActivity());

        // Stopped during a call, the service no longer hears the call end.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        service.destroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(doorReceiverRegistered());
        assertNull(nextStartedActivity());
    }

    @Test
    public void bootStartsServiceAndLockScreenOnlyWhenActive() {
        // On boot with the flag unset, neither an activity nor a service starts; with the flag
        // set, both the lock screen and the service start.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(nextStartedActivity());
        assertNull(shadowApp.getNextStartedService());

        setActive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainDoorLock.class.getName(), nextStartedActivity());
        assertEquals(DoorLockService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void widgetButtonOpensTheSettings() {
        // The widget is inflated from widget_button_layout, and a click on its button must launch
        // MyDoorSettings.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(DoorWidget.class,
                R.layout.widget_button_layout);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.widget_button)
                .performClick();
        assertEquals(MyDoorSettings.class.getName(), nextStartedActivity());
    }
}
