/*
 * Runs the update check that opening MyDoorSettings starts, pointed through the checker.store.url
 * property at a local StoreServer, and records each report that UpdateChecker.resultListener
 * receives. openSettings holds back the background fetch until a recording proxy is in place, then
 * runs the fetch and drains the main looper so the result is delivered. Each test then checks the
 * list of reports and the dialog they led to.
 */
package com.solvefen.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import obtavia.hussaini.door.lock.screen.free.MyDoorSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The update check that opening the settings screen starts, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private static final String PACKAGE = "obtavia.hussaini.door.lock.screen.free";
    private MyDoorSettings settings;

    @After
    public void tearDown() {
        // Clearing the property lets later tests use the store's built-in page address.
        System.clearProperty("checker.store.url");
    }

    /** Opens settings and returns what the check reported, in order. */
    private List<String> openSettings(String storeAddress) {
        System.setProperty("checker.store.url", storeAddress);
        final List<Runnable> background = new ArrayList<Runnable>();
        // Tasks are only collected here; running them after the listener is swapped means no
        // report reaches the original listener unrecorded.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
                background.add(task);
            }
        });
        // Setting up the activity starts the check, and settings keeps the newest activity for the
        // assertions that follow.
        settings = Robolectric.buildActivity(MyDoorSettings.class).setup().get();
        final List<String> reports = new ArrayList<String>();
        final UpdateResultListener checker = UpdateChecker.resultListener;
        UpdateChecker.resultListener = (UpdateResultListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {UpdateResultListener.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        // Reports with no arguments, such as reportCheckFailed, are recorded by
                        // name alone; the others add their version, for example reportUpdateToShow
                        // 1.10.
                        reports.add(method.getName() + (args == null ? "" : " " + args[0]));
                        // Forwarding keeps the real handling, so the notice dialogs still appear.
                        return method.invoke(checker, args);
                    }
                });
        for (Runnable task : background) {
            task.run();
        }
        // Idling runs onPostExecute, which is where the listener is told the result.
        shadowOf(Looper.getMainLooper()).idle();
        return reports;
    }

    @Test
    public void newerVersionShowsTheVersionedNoticeThatOpensTheStore() throws Exception {
        try (StoreServer store = new StoreServer(Collections.singletonMap(PACKAGE, "1.10"))) {
            // The reportUpToDate 1.0 case below shows that 1.0 is installed, so 1.10 is newer by
            // its second part, 10 against 0.
            assertEquals(Collections.singletonList("reportUpdateToShow 1.10"), openSettings(store.pageAddress()));
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("New update available 1.10", shadowOf(notice).getTitle());
            assertEquals("Download it for free from Google Play.", shadowOf(notice).getMessage());
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(settings).getNextStartedActivity();
            // Skips any other activities the screen started until it reaches the store page's view
            // intent.
            while (!Intent.ACTION_VIEW.equals(page.getAction())) {
                page = shadowOf(settings).getNextStartedActivity();
            }
            assertEquals(store.pageAddress() + PACKAGE, page.getDataString());
        }
    }

    @Test
    public void noticeShowsOnEveryFifthLaunchUnlessDontShowWasChosen() throws Exception {
        try (StoreServer store = new StoreServer(Collections.singletonMap(PACKAGE, "2.0"))) {
            assertEquals("[reportUpdateToShow 2.0]", openSettings(store.pageAddress()).toString());
            // The negative button stores dontShow2.0 in the updateChecker preferences, which last
            // across the launches that follow.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            for (int launch = 2; launch <= 6; launch++) {
                // Five more launches each report the version as not shown.
                assertEquals("[reportUpdateNotShown 2.0]", openSettings(store.pageAddress()).toString());
            }
            assertTrue(settings.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).getBoolean("dontShow2.0", false));
        }
    }

    @Test
    public void installedVersionUnknownPackageAndUnreachableStoreShowNothing() throws Exception {
        String address;
        try (StoreServer store = new StoreServer(Collections.singletonMap(PACKAGE, "1.0"))) {
            // The address is kept so that the third check can aim at it after this server is
            // closed.
            address = store.pageAddress();
            assertEquals("[reportUpToDate 1.0]", openSettings(address).toString());
        }
        try (StoreServer store = new StoreServer(Collections.singletonMap("another.app", "9.0"))) {
            // A rejected report comes from an HTTP status of 400 or above for this package.
            assertEquals("[reportRequestRejected]", openSettings(store.pageAddress()).toString());
        }
        // Fetching from the closed server's address throws an IOException, which is reported as a
        // failed check.
        assertEquals("[reportCheckFailed]", openSettings(address).toString());
        // None of the three cases opened a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
