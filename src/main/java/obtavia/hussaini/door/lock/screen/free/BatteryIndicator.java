/*
 * Shows the device's battery charge inside a LinearLayout that the caller supplies. register()
 * subscribes a receiver to battery-changed broadcasts; each broadcast becomes a percentage and a
 * charging flag, which are passed to update(). update() rebuilds the container from the
 * battery_appearance layout and applies the icons, typeface, size and color. The constructor's
 * level picks which of the five text views, level1 to level5, shows the percentage. register() and
 * unregister() check the receiver field, so calling either one twice in a row does nothing the
 * second time.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BatteryIndicator {

	private LinearLayout container;
	private Context context;
	private BatteryReceiver batteryReceiver;
	private int batteryIconId;
	private int lightningIconId;
    private Typeface typeface;
	/**
	 * Zero-based: a constructor level of 1 selects R.id.level1. Levels 1 to 5 pick a view, and a
	 * higher level shows no text because update skips it.
	 */
	private int levelIndex;
	private float textSize;
	private int textColor;
	private int levelIds[] = { R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5 };
	
	public BatteryIndicator(Context context, LinearLayout container, int batteryIconId, int lightningIconId, Typeface typeface, 
			int level, float textSize, int textColor) {
		this.container = container;
		this.context = context;
		this.batteryIconId = batteryIconId;
		this.lightningIconId = lightningIconId;
        this.typeface = typeface;
		this.levelIndex = level - 1;
		this.textSize = textSize;
		this.textColor = textColor;
	}

	private class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				int level = 0;
				boolean plugged = false;

				// Missing extras default to -1 and leave the level at 0. Example: rawlevel 45 with
				// scale 50 gives 4500 / 50 = 90.
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel * 100) / scale;
				}

				// The lightning icon appears only while charging below 100%, so a battery that is
				// plugged in and full reports not plugged.
				plugged = intent.getIntExtra("plugged", 0) > 0 && level < 100 ? true : false;

				update(context, level, plugged);
			}
		}
	}

	public void register() {
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver();
			IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current state reaches onReceive
			// right after registration and the first update needs no separate call.
			context.registerReceiver(batteryReceiver, batteryFilter);
		}
	}

	public void update(Context context, int level, boolean plugged) {
		
		String levelText = "";
		
		levelText = "   " + String.valueOf(level) + "%";

		// Clearing first keeps only one inflated copy in the container, so the findViewById calls
		// below find the fresh views.
		container.removeAllViews();

		View.inflate(context, R.layout.battery_appearance, container);

		ImageView batteryIcon = (ImageView) container.findViewById(R.id.battery);
		ImageView lightningIcon = (ImageView) container.findViewById(R.id.lightning);

		batteryIcon.setImageResource(batteryIconId);
		// Passes the 0 to 100 percentage as the drawable level, which level-aware drawables use to
		// choose or clip their image.
		batteryIcon.setImageLevel(level);
		
		if(levelIndex < levelIds.length) {

			TextView txtLevel = (TextView) container.findViewById(levelIds[levelIndex]);

			txtLevel.setText(levelText);
            txtLevel.setTypeface(typeface);
			txtLevel.setTextSize(textSize);
			txtLevel.setTextColor(textColor);
			txtLevel.setVisibility(View.VISIBLE);
			
		}

		// Set on every update because the views were just re-inflated without it.
		lightningIcon.setImageResource(lightningIconId);
		if (plugged) {
			lightningIcon.setVisibility(View.VISIBLE);
		} else {
			lightningIcon.setVisibility(View.GONE);
		}

	}

	public void unregister() {
		if (batteryReceiver != null) {
			context.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}

}
