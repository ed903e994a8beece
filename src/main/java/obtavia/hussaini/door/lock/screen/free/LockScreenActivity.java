package obtavia.hussaini.door.lock.screen.free;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the lock screen: a full-screen window over the keyguard whose rootLayout receives the
 * subclass's layoutId layout. It keeps the clock, the missed-call and unread-message counts and
 * the battery indicator current, and closes when DoorLockService broadcasts com.lock.call.
 */
public class LockScreenActivity extends Activity {

	protected ViewGroup rootLayout;
	protected int layoutId;
	protected SharedPreferences prefs;
	private TextView timeView;
	private TextView dateView;
	private Typeface clockTypeface;
	private BatteryIndicator batteryIndicator;

	private final BroadcastReceiver clockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateClock();
		}
	};

	private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);
		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
		registerReceiver(callReceiver, new IntentFilter("com.lock.call"));
	}

	/**
	 * Shows the time and date in typeface and keeps them current each minute; 12-hour time when
	 * is_12 is set.
	 */
	public void setClockViews(TextView time, TextView date, Typeface typeface) {
		timeView = time;
		dateView = date;
		clockTypeface = typeface;
		time.setTypeface(typeface);
		date.setTypeface(typeface);
		updateClock();
		registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	private void updateClock() {
		Date now = new Date();
		String pattern = prefs.getBoolean("is_12", false) ? "h:mm a" : "HH:mm";
		timeView.setText(new SimpleDateFormat(pattern).format(now));
		dateView.setText(new SimpleDateFormat("EEEE, d MMMM").format(now));
	}

	/**
	 * Shows the number of missed calls on phone and of unread inbox messages on message, in color
	 * and the given text style; a zero count hides its view unless showZero.
	 */
	public void setBadgeViews(View phone, View message, int color, int textStyle, boolean showZero) {
		setBadge((TextView) phone, count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND "
				+ CallLog.Calls.NEW + " = ?", String.valueOf(CallLog.Calls.MISSED_TYPE), "1"),
				color, textStyle, showZero);
		setBadge((TextView) message, count(Uri.parse("content://sms/inbox"), "read = ?", "0"),
				color, textStyle, showZero);
	}

	private void setBadge(TextView view, int count, int color, int textStyle, boolean showZero) {
		view.setText(String.valueOf(count));
		view.setTextColor(color);
		view.setTypeface(view.getTypeface(), textStyle);
		view.setVisibility(count > 0 || showZero ? View.VISIBLE : View.GONE);
	}

	// Without the read permission or a provider the count is 0.
	private int count(Uri uri, String selection, String... args) {
		try {
			Cursor cursor = getContentResolver().query(uri, null, selection, args, null);
			if (cursor == null)
				return 0;
			try {
				return cursor.getCount();
			} finally {
				cursor.close();
			}
		} catch (SecurityException e) {
			return 0;
		}
	}

	/**
	 * Puts a BatteryIndicator in the clock's typeface on layout; it is registered while the
	 * screen shows.
	 */
	public void setupUnlockLayout(LinearLayout layout, int batteryIconId, int lightningIconId,
			int level, int textSize, int textColor) {
		batteryIndicator = new BatteryIndicator(this, layout, batteryIconId, lightningIconId,
				clockTypeface, level, textSize, textColor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (batteryIndicator != null)
			batteryIndicator.register();
	}

	@Override
	protected void onPause() {
		if (batteryIndicator != null)
			batteryIndicator.unregister();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(callReceiver);
		if (timeView != null)
			unregisterReceiver(clockReceiver);
		super.onDestroy();
	}
}
