/*
 * Runs a door-style lock screen. Four seek bars set a four-value code, and touching the lock knob
 * compares that code with four values saved in prefs. On a match, an animation plays, the lock
 * layout hides, and the activity finishes, showing an interstitial on every second unlock and then
 * opening the camera or a calculator if those boxes were ticked. A slide-up panel holds toggles
 * for mobile data, Wi-Fi, Bluetooth, rotation, torch, silent mode, calculator and camera, plus a
 * brightness bar. The theme index in lock_prefs picks the door background. enteredPin is written
 * by the seek-bar listener and read by the knob listener. The unlock flags are set by the check
 * boxes and read when the unlock animation ends.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 
 * Creates a door to provide view
 * 
 */

public class MainDoorLock extends LockScreenActivity implements View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		SlidingUpPanelLayout.PanelSlideListener {

	/**
	 * True once the top image has expanded the panel, so repeated touches don't expand it again.
	 * Reset when the panel starts dragging down from collapsed.
	 */
	private boolean panelOpened = false;
	/**
	 * Set by the camera check box and read when the unlock animation ends. openCamera clears it
	 * before launching.
	 */
	private boolean openCameraOnUnlock = false;
	/**
	 * Set by the calculator check box. Only used when openCameraOnUnlock is false, because camera
	 * takes precedence at unlock.
	 */
	private boolean openCalcOnUnlock = false;
	/**
	 * Set to true on every second successful unlock, counted through showadCount in prefs2. Read
	 * by finishWithAd.
	 */
	private boolean showAdOnUnlock = false;
	private CheckBox dataConnectionBtn;
	private CheckBox wifiBtn;
	private CheckBox bluetoothBtn;
	private CheckBox rotateBtn;
	private CheckBox torchBtn;
	private CheckBox soundBtn;
	private CheckBox calcBtn;
	private CheckBox cameraBtn;

	ImageView doorView;
	ImageView openLockView;
	/**
	 * Current seek-bar values, one slot per bar in bar order. Starts as 0,0,0,0.
	 */
	Integer[] enteredPin;
	/**
	 * Code loaded from prefs under the four bar-named keys. Stays 0,0,0,0 for any key that was
	 * never saved.
	 */
	Integer[] savedPin;
	MediaPlayer clickPlayer;
	MediaPlayer doorPlayer;
	MediaPlayer iphonePlayer;
	Camera.Parameters cameraParams;
	SurfaceHolder surfaceHolder;
	ImageView topImageView;
	AudioManager audioManager;
	SharedPreferences prefs2;
	SeekBar firstSeekBar;
	SeekBar secondSeekBar;
	SeekBar thirdSeekBar;
	SeekBar fourthSeekBar;
	RelativeLayout timeLayout;
	RelativeLayout dateLayout;
	RelativeLayout sliderLayout1;
	RelativeLayout sliderLayout2;
	RelativeLayout sliderLayout3;
	RelativeLayout sliderLayout4;
	WifiManager wifiManager;
	BluetoothAdapter bluetoothAdapter;
	SlidingUpPanelLayout slidingLayout;
	/**
	 * Pixel size from measureScreen. scale divides by these, so measureScreen must run before any
	 * params are built.
	 */
	int screenWidth;
	int screenHeight;
	int brightness;
	SeekBar brightnessBar;
	// ***************ads***************
	private PublisherInterstitialAd interstitialAd;
	/**
	 * Container that is animated away and hidden when the code matches.
	 */
	private RelativeLayout lockLayout;
	/**
	 * Camera kept open between torch toggles so the flash can be switched without reopening. It is
	 * released only in onDestroy.
	 */
	Camera torchCamera = null;

	/*****************************************************************
	 * Accesses the resources and sets the listeners of the layout views
	 ****************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			layoutId = R.layout.main_door_lock;
			// Every later lookup goes through rootLayout, so the layout must be inflated into it
			// first.
			View.inflate(MainDoorLock.this, layoutId, rootLayout);
			// Must precede bottomParams and topCenterParams below, which scale against the
			// measured width and height.
			measureScreen();
			prefs2 = getSharedPreferences("lock_prefs", MODE_PRIVATE);
			// Theme index used to pick from the 18-entry arrays below, so valid values are 0 to
			// 17. An index outside that range throws inside this try, which stops the rest of
			// setup at the first array access and only logs the exception.
			int bgIndex = prefs2.getInt("theme_bg", 0);
			// Only the door backgrounds differ per theme. The other arrays repeat one drawable or
			// one number in all 18 slots, so those views look the same for every theme.
			int[] doorBg = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
					R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
					R.drawable.bg7, R.drawable.bg8, R.drawable.bg9,
					R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
					R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
					R.drawable.bg16, R.drawable.bg17, R.drawable.bg18 };

			int[] timeDateBg = { R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1,
					R.drawable.time_bg1, R.drawable.time_bg1 };

			int[] sthumb = { R.drawable.stoper, R.drawable.stoper,
					R.drawable.stoper, R.drawable.stoper, R.drawable.stoper,
					R.drawable.stoper, R.drawable.stoper, R.drawable.stoper,
					R.drawable.stoper, R.drawable.stoper, R.drawable.stoper,
					R.drawable.stoper, R.drawable.stoper, R.drawable.stoper,
					R.drawable.stoper, R.drawable.stoper, R.drawable.stoper,
					R.drawable.stoper };

			int[] sliderLayout = { R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1, R.drawable.slider_bg1,
					R.drawable.slider_bg1 };

			float[] dateLayoutDim = { 31.0f, 31.0f, 31.0f, 31.0f, 31.0f, 31.0f,
					31.0f, 31.0f, 31.0f, 31.0f, 31.0f, 31.0f, 31.0f, 31.0f,
					31.0f, 31.0f, 31.0f, 31.0f };

			float[] timeLayoutDim = { 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f,
					3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f,
					3.0f };

			// *************************Customize time and date
			// font should be same for all components
			// ******************************************************************************************
			Typeface myTypeface = Typeface.createFromAsset(getAssets(),
					"GOTHAM-LIGHT.OTF");
			final TextView tvTime = (TextView) rootLayout
					.findViewById(R.id.tvTime);
			final TextView tvDate = (TextView) rootLayout
					.findViewById(R.id.tvDate);
			setClockViews(tvTime, tvDate, myTypeface);

			final View viewPhone = rootLayout.findViewById(R.id.ivPhone);
			final View viewEmail = rootLayout.findViewById(R.id.ivMesg);

			// ****************customize recent call and mail
			// call********************************
			setBadgeViews(viewPhone, viewEmail, Color.parseColor("#b79671"), 1,
					true);
			// animate current battery state with animated drawable
			final LinearLayout baterryLayout = (LinearLayout) rootLayout
					.findViewById(R.id.batteryLayout);
			setupUnlockLayout(baterryLayout,
					R.xml.charge_level_icons, R.drawable.powerrr,
					0x4, 0xa,
					Color.WHITE);

			// Loaded up front so the ad can already be loaded when finishWithAd checks isLoaded at
			// unlock.
			interstitialAd = new PublisherInterstitialAd(MainDoorLock.this);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
			slidingLayout = (SlidingUpPanelLayout) rootLayout
					.findViewById(R.id.sliding_layout);
			slidingLayout.addPanelSlideListener(this);
			// Dragging the panel is switched off at start, so the top image's touch listener is
			// the way to open it. onPanelStateChanged switches touch on and off afterwards.
			slidingLayout.setTouchEnabled(false);
			topImageView = (ImageView) rootLayout
					.findViewById(R.id.topImage);
			topImageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Hover-move and down both expand the panel, and only while panelOpened is
					// false. Returning false leaves the event unconsumed for other handlers.
					if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
						if (panelOpened == false) {
							slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
							panelOpened = true;
						}
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (panelOpened == false) {
							slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
							panelOpened = true;
						}

					}
					return false;
				}
			});

			// brightness seekBar
			brightnessBar = (SeekBar) rootLayout
					.findViewById(R.id.sbBrightness);
			try {
				Drawable thumbDrawable = getResources().getDrawable(
						R.drawable.brightness_thumb);
				brightnessBar.setThumb(thumbDrawable);
				// Starts the bar at the current system brightness, or 0 if the setting can't be
				// read.
				brightness = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, 0);
				brightnessBar.setProgress(brightness);
				brightnessBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
								try {
									// Manual brightness is the mode in which the level written
									// by the bar applies.
									Settings.System.putInt(MainDoorLock.this
											.getContentResolver(),
											Settings.System.SCREEN_BRIGHTNESS_MODE,
											Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
								} catch (Exception e) {
								}
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									final int progress, boolean fromUser) {
								// Switches to manual mode first so the written level takes effect,
								// then writes the bar value as the system brightness. Any failure,
								// such as a refused settings write, is swallowed and brightness
								// stays as it was.
								try {
									Settings.System.putInt(MainDoorLock.this
											.getContentResolver(),
											Settings.System.SCREEN_BRIGHTNESS_MODE,
											Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
									Settings.System.putInt(MainDoorLock.this
											.getContentResolver(),
											Settings.System.SCREEN_BRIGHTNESS,
											progress);
								} catch (Exception e) {
								}
							}
						});
			} catch (Exception e) {
				Log.e("MainDoorLock", "brightness Exception is: " + e);
			}

			sliderLayout1 = (RelativeLayout) rootLayout
					.findViewById(R.id.llsb1);
			sliderLayout2 = (RelativeLayout) rootLayout
					.findViewById(R.id.llsb2);
			sliderLayout3 = (RelativeLayout) rootLayout
					.findViewById(R.id.llsb3);
			sliderLayout4 = (RelativeLayout) rootLayout
					.findViewById(R.id.llsb4);

			dataConnectionBtn = (CheckBox) rootLayout
					.findViewById(R.id.data_connection_btn);
			wifiBtn = (CheckBox) rootLayout.findViewById(R.id.wifi_btn);
			bluetoothBtn = (CheckBox) rootLayout
					.findViewById(R.id.blutooth_btn);
			rotateBtn = (CheckBox) rootLayout.findViewById(R.id.rotate_btn);
			torchBtn = (CheckBox) rootLayout.findViewById(R.id.tourch_btn);
			soundBtn = (CheckBox) rootLayout.findViewById(R.id.sound_btn);
			calcBtn = (CheckBox) rootLayout.findViewById(R.id.calc_btn);
			cameraBtn = (CheckBox) rootLayout.findViewById(R.id.camera_btn);
			dataConnectionBtn.setOnCheckedChangeListener(this);
			wifiBtn.setOnCheckedChangeListener(this);
			bluetoothBtn.setOnCheckedChangeListener(this);
			rotateBtn.setOnCheckedChangeListener(this);
			torchBtn.setOnCheckedChangeListener(this);
			soundBtn.setOnCheckedChangeListener(this);
			calcBtn.setOnCheckedChangeListener(this);
			cameraBtn.setOnCheckedChangeListener(this);

			// The four slider backgrounds use the same theme entry.
			sliderLayout1.setBackgroundResource(sliderLayout[bgIndex]);
			sliderLayout2.setBackgroundResource(sliderLayout[bgIndex]);

			sliderLayout3.setBackgroundResource(sliderLayout[bgIndex]);
			sliderLayout4.setBackgroundResource(sliderLayout[bgIndex]);
			// *********************time
			// adjusting*****************************************************************
			timeLayout = (RelativeLayout) rootLayout
					.findViewById(R.id.relativeLayout1);
			dateLayout = (RelativeLayout) rootLayout
					.findViewById(R.id.dateLayout);
			firstSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.firstSeekBar);
			secondSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.secondSeekBar);
			thirdSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.thirldSeekBar);
			fourthSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.fourSeekBar);

			firstSeekBar.setThumb(getResources().getDrawable(sthumb[bgIndex]));
			secondSeekBar.setThumb(getResources()
					.getDrawable(sthumb[bgIndex]));
			thirdSeekBar.setThumb(getResources().getDrawable(sthumb[bgIndex]));
			fourthSeekBar
					.setThumb(getResources().getDrawable(sthumb[bgIndex]));
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// Height and width are percentages: width is w/100 of screen width, and height and all
			// margins are value/70 of screen height. For example, on 1080x1920 this gives 1080
			// wide, 603 high, and a bottom margin of int(3/70*1920) = 82.
			timeLayout.setLayoutParams(bottomParams(
					22, 100, 0f,
					0f, 0f,
					timeLayoutDim[bgIndex], null));
			// On 1080x1920 this gives int(42/100*1080) = 453 wide, int(14/70*1920) = 384 high, and
			// a top margin of int(31/70*1920) = 850, centred horizontally at the parent's top.
			dateLayout.setLayoutParams(topCenterParams(
					14, 42, 0f,
					dateLayoutDim[bgIndex], 0f,
					0f, null));
			dateLayout.setBackgroundResource(timeDateBg[bgIndex]); // *********************************************
			// door adjusting********************************************************
			enteredPin = new Integer[] { 0, 0, 0, 0 };
			savedPin = new Integer[] { 0, 0, 0, 0 };
			doorView = (ImageView) rootLayout
					.findViewById(R.id.doorView);
			doorView.setBackgroundResource(doorBg[bgIndex]);
			openLockView = (ImageView) rootLayout
					.findViewById(R.id.openscreenLock);
			lockLayout = (RelativeLayout) rootLayout
					.findViewById(R.id.mylock);
			openLockView.setOnTouchListener(this);
			firstSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.firstSeekBar);
			secondSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.secondSeekBar);
			thirdSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.thirldSeekBar);
			fourthSeekBar = (SeekBar) rootLayout
					.findViewById(R.id.fourSeekBar);
			firstSeekBar.setOnSeekBarChangeListener(this);
			secondSeekBar.setOnSeekBarChangeListener(this);
			thirdSeekBar.setOnSeekBarChangeListener(this);
			fourthSeekBar.setOnSeekBarChangeListener(this);
			// Keys match the seek-bar id names, and missing keys keep the 0 defaults, so with
			// nothing saved the code is 0,0,0,0 and four untouched bars already match it.
			savedPin[0] = prefs.getInt("firstSeekBar", savedPin[0]);
			savedPin[1] = prefs.getInt("secondSeekBar", savedPin[1]);
			savedPin[2] = prefs.getInt("thirldSeekBar", savedPin[2]);
			savedPin[3] = prefs.getInt("fourSeekBar", savedPin[3]);
			// These calls set the check boxes, and setChecked fires onCheckedChanged when the
			// state changes. For example, finding Wi-Fi on ticks the box, and the listener then
			// calls setWifiEnabled(true).
			refreshWifiState();
			refreshBluetoothState();
			refreshSoundState();
			refreshRotationState();
			refreshSoundState();

			// **************************ads**********************************
			NativeExpressAdView adView = (NativeExpressAdView) rootLayout
					.findViewById(R.id.adView);
			// Requests content for the native ad view in the layout. Loading runs separately from
			// the interstitial.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			// Any exception above ends setup at that point. The views initialised before it keep
			// working, and the rest stay unset.
			Log.e("LockScreen", "Exception is:" + e);
		}

	} // *********************onCreate method end*************

	// reads the screen width and height
	public void measureScreen() {
		// Fills the width and height fields from the default display's metrics in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		Log.e("MainDoorLock", "widthu=" + ScreenSize.width + " heightu="
				+ ScreenSize.height);
	} // **************measureScreen method end*****************

	// ******************lock seekbar changeListener
	// ************************************

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Each change releases the previous click player and creates a new one, so fast bar
		// movement restarts the click each step. Sound is on unless isSound is false.
		if (prefs.getBoolean("isSound", true)) {

			releasePlayer(clickPlayer);
			clickPlayer = MediaPlayer.create(this, R.raw.click);
			clickPlayer.seekTo(0);
			clickPlayer.start();
		}

		// Maps each bar to its slot in enteredPin. Changes made in code count too, since fromUser
		// is not checked.
		switch (seekBar.getId()) {
		case R.id.firstSeekBar:
			enteredPin[0] = progress;
			break;
		case R.id.secondSeekBar:
			enteredPin[1] = progress;
			break;
		case R.id.thirldSeekBar:
			enteredPin[2] = progress;
			break;
		case R.id.fourSeekBar:
			enteredPin[3] = progress;
			break;
		}

	}
	// ********************onProgressChange method end************************************

	public void openCalculator() {
		// Two launch attempts, each with its exception swallowed; the second runs only when the
		// first fails. The first uses the calculator package's launch intent, and the second asks
		// for any app in the calculator category as a new task.
		try {
			Intent calculatorIntent = getPackageManager()
					.getLaunchIntentForPackage("com.google.android.calculator");
			startActivity(calculatorIntent);
			finish();
			return;
		} catch (Exception e) {
		}

		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	// ****************compare method that compares two arrays **********

	private boolean samePin(Object[] array1, Object[] array2) {
		// Returns false for different lengths, and at the first position whose elements differ
		// under !=. Otherwise returns true, including for two empty arrays.
		boolean flag = false;
		if (array1.length == array2.length) {
			for (int i = 0; i < array1.length; i++) {
				if (array1[i] != array2[i]) {
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	}
	// **************same Pin method end*************************

	// ************door lock touch listener*********************
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the down event of a touch plays the sound, turns the knob and checks the pin.
		// Returning true keeps the rest of the gesture coming to this listener.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return true;
		// The door sound plays on every knob press, matched or not, and replaces any earlier door
		// sound.
		if (prefs.getBoolean("isSound", true)) {
			releasePlayer(doorPlayer);
			doorPlayer = MediaPlayer.create(this, R.raw.doorlock);
			doorPlayer.seekTo(0);
			doorPlayer.start();
		}
		// Turns the knob 0 to 30 degrees in 500 ms around x = 0 px and y = 70% of its height.
		// Fill-after holds it at 30 degrees when done.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 30,
				Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, .7f);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillAfter(true);
		openLockView.startAnimation(rotateAnimation);
		// Compares the code saved in prefs with the current bar values. No other check gates the
		// unlock.
		if (samePin(savedPin, enteredPin)) {
			Animation translateAnimation = AnimationUtils.loadAnimation(this,
					R.anim.animation);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (prefs.getBoolean("isSound", true)) {
						releasePlayer(iphonePlayer);
						iphonePlayer = MediaPlayer.create(MainDoorLock.this,
								R.raw.iphone);
						iphonePlayer.seekTo(0);
						iphonePlayer.start();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The counter alternates 0 and 1 across unlocks. At 0 it becomes 1 with no ad,
					// and at 1 it resets to 0 and sets showAdOnUnlock, so an ad is tried every
					// second unlock.
					int showAdCount = prefs2.getInt("showadCount", 0);
					if (showAdCount == 1) {
						prefs2.edit().putInt("showadCount", 0).commit();
						showAdOnUnlock = true;
					} else {

						prefs2.edit().putInt("showadCount", showAdCount + 1)
								.commit();
					}

					// Calls finish first. The camera or calculator is then started from this
					// finishing activity, and camera takes precedence when both flags are set.
					finishWithAd();
					if (openCameraOnUnlock)
						openCamera();
					else if (openCalcOnUnlock)
						openCalculator();
				}
			});

			// The layout is hidden right after the animation starts, and the follow-up work waits
			// for onAnimationEnd.
			lockLayout.startAnimation(translateAnimation);
			lockLayout.setVisibility(View.GONE);
		} else {
			// On a mismatch this 30-to-0 rotation starts at once and replaces the opening turn, so
			// the knob is shown returning to rest.
			RotateAnimation rotateAnimation2 = new RotateAnimation(30, 0,
					Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF,
					.7f);
			LinearInterpolator interpolator2 = new LinearInterpolator();
			rotateAnimation2.setInterpolator(interpolator2);
			rotateAnimation2.setDuration(500);
			rotateAnimation2.setFillEnabled(true);
			rotateAnimation2.setFillAfter(true);
			openLockView.startAnimation(rotateAnimation2);
		}
		return true;
	} // ********************************ontouch method end***********************************

	// ********************************release player method start**************************
	private void releasePlayer(MediaPlayer mp) {
		// Stops and then releases a player, and does nothing for null. The caller's field still
		// refers to the released player until it is reassigned.
		if (mp != null) {
			mp.stop();
			mp.release();
		}
	} // ********************************release player method end****************************

	/**
	 * Routes the torch check box to the on or off path.
	 */
	private void toggleTorch(boolean on) {
		if (on)
			turnOnTorch();
		else
			turnOffTorch();
	}

	public RelativeLayout.LayoutParams bottomParams(float h, float w, float ml,
			float mt, float mr, float mb, View view) {
		// Width uses the "w" scale, while height and all four margins use the "h" scale, anchored
		// to the parent's bottom. The view argument is not read.
		RelativeLayout.LayoutParams prm = new RelativeLayout.LayoutParams(scale("w", w), scale("h", h));
		prm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		prm.setMargins(scale("h", ml), scale("h", mt), scale("h", mr),
				scale("h", mb));
		return prm;
	}

	public RelativeLayout.LayoutParams topCenterParams(float h, float w,
			float ml, float mt, float mr, float mb, View view) {
		RelativeLayout.LayoutParams prm = new RelativeLayout.LayoutParams(scale("w", w), scale("h", h));
		prm.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		prm.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		prm.setMargins(scale("h", ml), scale("h", mt), scale("h", mr),
				scale("h", mb));
		return prm;
	}

	public int scale(String dimension, float value) {
		// "w" gives a percentage of screen width, and any other string gives value/70 of screen
		// height, truncated toward zero. For example, scale("h", 22) on a 1920 px height gives
		// int(603.43) = 603.
		return (dimension.equals("w")) ? (int) (value / 100 * screenWidth)
				: (int) (value / 70 * screenHeight);
	}

	// *************turn on torch method*************
	public void turnOnTorch() {
		// Turns any current torch off before turning it on again.
		turnOffTorch();
		if (torchCamera == null) {
			// Opens the camera and starts its preview only on first use. Later calls reuse
			// torchCamera. If setting the preview display fails, the error is logged and the
			// preview is still started.
			torchCamera = Camera.open();
			try {
				torchCamera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("LockScreenActivty", "errorwa is:" + e);
			}
			torchCamera.startPreview();
		}
		// Reads, edits and writes back the parameters, because flash mode only changes through
		// setParameters.
		cameraParams = torchCamera.getParameters();
		cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		torchCamera.setParameters(cameraParams);
	}

	// *************turn off torch method*************
	public void turnOffTorch() {

		if (torchCamera != null) {
			cameraParams = torchCamera.getParameters();
			// Writes the off mode only when torch mode is set. The camera stays open, so turning
			// the torch on later skips Camera.open.
			if (cameraParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				torchCamera.setParameters(cameraParams);
			}
		}
	}

	private void setMobileData(Context context, boolean enabled)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException, NoSuchMethodException,
			InvocationTargetException {
		final ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reads the manager's private mService field by reflection, then calls
		// setMobileDataEnabled(boolean) on that object. If either member is missing, the matching
		// exception goes to the caller.
		final Class conmanClass = Class.forName(conman.getClass().getName());
		final Field iConnectivityManagerField = conmanClass
				.getDeclaredField("mService");
		iConnectivityManagerField.setAccessible(true);
		final Object iConnectivityManager = iConnectivityManagerField
				.get(conman);
		final Class iConnectivityManagerClass = Class
				.forName(iConnectivityManager.getClass().getName());
		final Method setMobileDataEnabledMethod = iConnectivityManagerClass
				.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
		setMobileDataEnabledMethod.setAccessible(true);
		setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
	}

	private void refreshWifiState() {
		wifiManager = (WifiManager) getApplicationContext().getSystemService(
				WIFI_SERVICE);
		// A state of enabling also counts as on, so the box is ticked while Wi-Fi is still
		// starting.
		if (wifiManager.isWifiEnabled()
				|| wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING)
			wifiBtn.setChecked(true);
		else
			wifiBtn.setChecked(false);
	}

	private void refreshBluetoothState() {
		try {
			// Gets the default adapter and ticks the box if it is enabled. Any exception is
			// printed and the box is left as it was.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			if (bluetoothAdapter.isEnabled())
				bluetoothBtn.setChecked(true);
			else
				bluetoothBtn.setChecked(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void refreshRotationState() {
		try {
			// Reads the auto-rotate setting with a default of 0, so a missing value shows as
			// unticked.
			if (Settings.System.getInt(this.getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
				rotateBtn.setChecked(true);
			} else
				rotateBtn.setChecked(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception while reading the ringer mode is printed, and the box keeps its state.
	 */
	private void refreshSoundState() {
		try {
			// A checked box means silent, matching setSilentMode(true).
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
				soundBtn.setChecked(true);
			else
				soundBtn.setChecked(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setSilentMode(boolean mode) {
		try {
			// true sets the ringer to silent and false to normal. Vibrate is never chosen here.
			if (!mode)
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			else
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One listener serves all eight boxes and branches on which one fired. setChecked with the
		// box's current value doesn't fire the listener again.
		if (buttonView.equals(dataConnectionBtn)) {
			dataConnectionBtn.setChecked(isChecked);
			try {
				setMobileData(this, isChecked);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {

				e.printStackTrace();
				// Only a missing setMobileDataEnabled method opens the data usage screen. The
				// other reflection failures are just printed.
				openDataUsageSettings();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		else if (buttonView.equals(wifiBtn)) {
			wifiBtn.setChecked(isChecked);
			// After asking Wi-Fi to change, the box is re-synced to the reported state. If that
			// differs, setChecked fires this listener again with that value.
			wifiManager.setWifiEnabled(isChecked);
			refreshWifiState();
		}

		else if (buttonView.equals(bluetoothBtn)) {
			bluetoothBtn.setChecked(isChecked);
			// Calls enable or disable on the adapter fetched in refreshBluetoothState.
			if (isChecked)
				bluetoothAdapter.enable();

			else
				bluetoothAdapter.disable();
		}

		else if (buttonView.equals(rotateBtn)) {
			rotateBtn.setChecked(isChecked);
			// Writes 1 or 0 to the auto-rotate setting. A refused write is swallowed, leaving the
			// box and the setting out of step.
			int val = (isChecked) ? 1 : 0;
			try {
				Settings.System.putInt(this.getContentResolver(),
						android.provider.Settings.System.ACCELEROMETER_ROTATION,
						val);
			} catch (Exception e) {
			}
		}

		else if (buttonView.equals(torchBtn)) {
			torchBtn.setChecked(isChecked);
			// The torch follows the box, ticked for on and unticked for off.
			toggleTorch(isChecked);
		}

		else if (buttonView.equals(soundBtn)) {
			soundBtn.setChecked(isChecked);
			// A ticked box means silent, matching how refreshSoundState reads it back.
			setSilentMode(isChecked);
		}

		else if (buttonView.equals(calcBtn)) {
			calcBtn.setChecked(isChecked);
			// Remembers the choice for the next unlock and collapses the panel when ticked so the
			// lock can be used.
			openCalcOnUnlock = isChecked;
			if (isChecked) {
				// Collapsing here goes through onPanelStateChanged, which switches panel touch off
				// again after the drag.
				slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		}

		else if (buttonView.equals(cameraBtn)) {
			cameraBtn.setChecked(isChecked);
			openCameraOnUnlock = isChecked;
			if (isChecked) {
				slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		}
	}

	private void openCamera() {
		// Cleared so this launch runs once per set.
		openCameraOnUnlock = false;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Passes the media store's external images path as the output extra, then launches with
		// request code 0, which onActivityResult checks.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath());
		startActivityForResult(intent, 0);
		finish();
	}

	public void openDataUsageSettings() {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);

			// Opens the system data usage screen by explicit component name. If no activity
			// answers, it is skipped silently.
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.Settings$DataUsageSummaryActivity"));

			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Ignore exception
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the torch camera and all three sound players when the activity is destroyed.
		if (torchCamera != null)
			torchCamera.release();
		releasePlayer(clickPlayer);
		releasePlayer(doorPlayer);
		releasePlayer(iphonePlayer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request code 0, any result code finishes the activity.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			} else {
				finish();
			}
		}

	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
			SlidingUpPanelLayout.PanelState newState) {

		if (slidingLayout.getPanelHeight() <= 10) {

		}

		// Dragging down from collapsed re-arms the top image and blocks panel touch. Reaching
		// expanded from a drag allows touch so the panel can be dragged closed.
		if (previousState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)
				&& newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
			panelOpened = false;
			slidingLayout.setTouchEnabled(false);
		} else if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)
				&& previousState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
			slidingLayout.setTouchEnabled(true);
		}

		// Touch stays on while dragging from expanded and goes off once the panel settles
		// collapsed.
		if (previousState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)
				&& newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
			slidingLayout.setTouchEnabled(true);
		} else if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)
				&& previousState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
			slidingLayout.setTouchEnabled(false);
		}
		// The panel is never left anchored. Settling there after a drag forces collapsed, and
		// dragging out of anchored forces expanded.
		if (previousState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)
				&& newState.equals(SlidingUpPanelLayout.PanelState.ANCHORED)) {
			slidingLayout.setTouchEnabled(false);
			slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
		if (previousState.equals(SlidingUpPanelLayout.PanelState.ANCHORED)
				&& newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
			slidingLayout.setTouchEnabled(true);
			slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		}

	}

	private void finishWithAd() {

		// The ad is shown only if it finished loading. Otherwise this unlock finishes without an
		// ad, and the counter has already been reset.
		if (showAdOnUnlock) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				// Requests the next interstitial right after showing this one. finish runs on
				// every path.
				interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
			}
			finish();
		} else
			finish();
	}
}
