/*
 * Runs the lock's settings screen: a seven-row list, the lock on/off toggle, and the permission
 * requests. onCreate stores the "lock_prefs" preferences in a static field and asks for camera,
 * SMS and call-log access, for the overlay permission, and for write-settings access. It then
 * loads an interstitial and builds SettingItem rows from parallel arrays seeded with saved values.
 * Row taps and toggles come back through onItemClick and onToggle. The "isActivate" flag decides
 * whether DoorLockService runs: onToggle and onActivityResult set it or clear it, and onDestroy
 * restarts the service while it is true.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.solvefen.checker.UpdateChecker;
import com.solvefen.checker.store.Store;

import java.util.ArrayList;

/**
 * Settings screen for the lock. Request codes are matched in onActivityResult: 0 activates the
 * lock once a passcode is set, 101 reopens the overlay screen, 103 reopens the write-settings
 * screen, and 1010 asks for the runtime permissions again.
 */
public class MyDoorSettings extends Activity implements  OnItemClickListener, OnToggleListener {
    private static final int OVERLAY_REQUEST_CODE = 101;
    private static final int REQUEST_PERMISSION_SETTING = 1010;
    private static final int WRITE_SETTINGS_REQUEST_CODE = 103;
    private static boolean overlayGranted = false;
    private static boolean writeSettingsChecked = false;
    private PublisherInterstitialAd interstitial;
    /**
     * Static so the static checkOverlayPermission can write to it. It holds whatever the latest
     * onCreate assigned.
     */
    private static SharedPreferences prefs;


    public static void checkOverlayPermission(Activity mActivity) {
        try {
            // From M onward the overlay right is a special setting checked with canDrawOverlays.
            // Earlier versions check SYSTEM_ALERT_WINDOW as an ordinary permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                overlayGranted = Settings.canDrawOverlays(mActivity);
            else
                overlayGranted = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
            if (overlayGranted) {
                // Only success is recorded; nothing in this class ever writes false to
                // window_permission_check.
                prefs.edit().putBoolean("window_permission_check", true).commit();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                overlay.setData(Uri.parse("package:" + mActivity.getPackageName()));
                // A canceled return under OVERLAY_REQUEST_CODE reopens this screen while the
                // permission is still missing.
                mActivity.startActivityForResult(overlay, OVERLAY_REQUEST_CODE);
            } else {
                // The result arrives in onRequestPermissionsResult under code 101, which that
                // method's switch has no case for.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, OVERLAY_REQUEST_CODE);
            }
        } catch (Exception e) {
            // Failures such as no activity handling the intent are only logged, so onCreate
            // carries on.
            e.printStackTrace();
        }

    }

    /**
     * A ready ad is shown and the next one is queued at once. If none is ready, a load starts so
     * that a later call can show one.
     */
    private void showInterstitialAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new PublisherAdRequest.Builder().build());
        } else {
            interstitial.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    /**
     * Stores the display size in the static ScreenSize fields, which MyDoorThemes.percentToPixels
     * reads.
     */
    public void setScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenSize.width = metrics.widthPixels;
        ScreenSize.height = metrics.heightPixels;
    }

    @Override
    public void onItemClick(int position) {

        // Positions follow the row order built in onCreate: 1 Reset Password, 2 wallpaper, 4 time
        // format, 5 Rate Us, 6 More Apps. Positions 0 and 3 get no action here.
        if(position==1){

            showInterstitialAd();

            // onActivityResult has no branch for request code 1, so the return from this screen
            // changes nothing.
            startActivityForResult(new Intent(this, DoorResetPasscode.class).putExtra("which", "1st"),
                    1);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }  else if(position ==2){

            startActivity(new Intent(this, MyDoorThemes.class));
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        } else if (position ==4) {
            // Flips the stored setting; the row's check state is not changed here.
            set12HourFormat();

        } else if (position == 5) {
            try {
                // The store URL is built from this app's own package name and opened by whichever
                // app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
            }
        }
        else if (position == 6) {
            openDeveloperPage();

        }
    }

    /**
     * The dialog cannot be dismissed with Back. "Go to Settings" opens this app's details page
     * under REQUEST_PERMISSION_SETTING, so coming back re-runs requestRuntimePermissions; "Cancel"
     * ends the process.
     */
    public void showPermissionDialog(String permission) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Permission Alert");
        alertDialog.setMessage("Please give " + permission + " Permission First");
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Go to Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onToggle(boolean checked) {
        // true asks for a passcode first; the lock is switched on only when that activity returns
        // RESULT_OK under request code 0. false turns it off at once by clearing isActivate and
        // stopping DoorLockService.
        if (checked) {
            showInterstitialAd();

            Intent i = new Intent(this, DoorResetPasscode.class);
            i.putExtra("which", "1st");
            startActivityForResult(i,
                    0);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else // Unautheticate the user and turn off service
        {

            // commit writes synchronously, so the flag is stored before the service is stopped.
            prefs.edit().putBoolean("isActivate", false).commit();
            stopService(new Intent(MyDoorSettings.this, DoorLockService.class));
            Toast.makeText(getBaseContext(), "Lock screen disabled", Toast.LENGTH_SHORT).show();
        }
    }

    public void openDeveloperPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
        startActivity(intent);
    }

    public void requestPermission(String permission) {
        // Asks only when the permission is missing. Below M nothing is requested, because such
        // permissions are granted at install time.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The answer comes back to onRequestPermissionsResult under 1010, which can lead
                // here again.
                requestPermissions(new String[]{permission}, REQUEST_PERMISSION_SETTING);
            }
        }
    }

    /**
     * Switches is_12: on when it is off, off when it is on.
     */
    public void set12HourFormat() {
        // The default is false, so the first call stores true.
        prefs.edit().putBoolean("is_12", !prefs.getBoolean("is_12", false)).commit();
    }

    public void requestRuntimePermissions() {

        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int hasReadSMSPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS);
        int readCallLog = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALL_LOG);

        // If any of the three is missing, all three are requested together under one code. The
        // system grants ones already held without showing a prompt.
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED
                || hasReadSMSPermission != PackageManager.PERMISSION_GRANTED
                || readCallLog != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                                android.Manifest.permission.READ_SMS, android.Manifest.permission.READ_CALL_LOG
                        },
                        REQUEST_PERMISSION_SETTING);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // super runs first so the framework's own result handling is done before the code checks
        // below.
        super.onActivityResult(requestCode, resultCode, data);

        // Reached on return from the app details page. It asks again, so a permission that stays
        // denied leads back to the dialog.
        if (requestCode == REQUEST_PERMISSION_SETTING) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestRuntimePermissions();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // while doing autenthication
            prefs.edit().putBoolean("isActivate", true).commit();
            // The flag is stored before the service starts.
            startService(new Intent(MyDoorSettings.this, DoorLockService.class));
        } else if (requestCode == 0) {
            // Backing out of the passcode leaves the lock off, and row 0's check shows it off.
            ListView settingList = (ListView) findViewById(R.id.setting_list);
            ((SettingItem) settingList.getItemAtPosition(0)).isCheck = false;
            ((SettingsAdapter) settingList.getAdapter()).notifyDataSetChanged();
        } else if (requestCode == WRITE_SETTINGS_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // Only a canceled return is handled. While canWrite is still false the same screen
            // opens again, so the user returns to it until access is granted.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.System.canWrite(this)) {
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, WRITE_SETTINGS_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == OVERLAY_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // Same loop as above, for the overlay screen opened by checkOverlayPermission.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(this)) {
                try {
                    Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    overlay.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(overlay, OVERLAY_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_door_settings);
        // Runs before anything that reads ScreenSize.
        setScreenMetrics();

        // Must be assigned before checkOverlayPermission below, which writes to prefs.
        // MyDoorThemes reads the same "lock_prefs" file.
        prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);

        // A permission prompt, the overlay screen and the write-settings screen can all be
        // launched from this one onCreate.
        requestRuntimePermissions();

        checkOverlayPermission(this);

        // Write-settings access is a special setting from M onward and cannot be asked for through
        // requestPermissions.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.System.canWrite(this)) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, WRITE_SETTINGS_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Loading now lets the first toggle or reset tap show an ad if loading has finished.
        interstitial = new PublisherInterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(new PublisherAdRequest.Builder().build());


        // Defaults when nothing is saved: lock inactive, sound on, 24-hour time.
        boolean isActive = prefs.getBoolean("isActivate", false);
        boolean isSound = prefs.getBoolean("isSound", true);
        boolean is12hour = prefs.getBoolean("is_12", false);


        ListView settingList = (ListView) findViewById(R.id.setting_list);
        TextView settingTxt = (TextView) findViewById(R.id.settingTxt);
        Typeface tf = Typeface.createFromAsset(getAssets(), "MyriadPro-Regular_0.otf");
        settingTxt.setTypeface(tf);

        // Parallel arrays indexed by row. The loop runs image.length (7) times, so adding a row
        // means extending every array.
        int[] image = {R.drawable.lock, R.drawable.password,
                R.drawable.icon_wallpaper,
                R.drawable.sound,
                R.drawable.time,
                R.drawable.feedback,
                R.drawable.more

        };

        String[] str = {"Active Password",
                "Reset Password",
                "Choose a New Wallpaper",
                "Sound On/Off",
                "Time Formate/12",
                "Rate Us", "More Apps"};

        // Only rows 0, 3 and 4 show a check box; their states come from the preferences read
        // above.
        boolean[] isCheckVisible = {true, false, false, true, true, false, false};

        boolean[] isCheck = {isActive, false, false, isSound, is12hour, false, false};

        int[] type = {11, 11,
                11, 11,
                11 , 11, 11, 11};
        int[] pars = {1, 1, 1, 1, 1, 1, 1, 1};

        ArrayList<SettingItem> list = new ArrayList<SettingItem>();
        for (int i = 0; i < image.length; i++) {
            list.add(new SettingItem(str[i], isCheck[i], image[i],
                    isCheckVisible[i], type[i], pars[i]));
        }
        SettingsAdapter adapter = new SettingsAdapter(this, this, R.layout.setting_list_view_item,
                list);

        settingList.setAdapter(adapter);

        // Ad or update-check failures are only logged, so the list still works. An exception skips
        // the remaining steps, including Util.init.
        try {
            NativeExpressAdView adView = (NativeExpressAdView) this.findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());

            // The checker is constructed before the static setStore and startCheck calls.
            new UpdateChecker(this);

            UpdateChecker.setStore(Store.PRIMARY);
            UpdateChecker.startCheck();
            Util.init(this);


        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {

        // Leaving this screen restarts the service while the lock is active, so it keeps running
        // after the settings are closed.
        boolean isActivate = prefs.getBoolean("isActivate", false);
        if (isActivate) {
            startService(new Intent(MyDoorSettings.this, DoorLockService.class));
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PERMISSION_SETTING: {

                Log.e("SetttingActivity", "onActivityResult onRequest:" + requestCode);


                // An empty result (an interrupted request) is ignored.
                if (grantResults.length > 0) {

                    for (int i = 0; i < grantResults.length; i++) {

                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Only the first denied entry is handled, because both branches
                                // break. Example: results [GRANTED, DENIED, DENIED] act on
                                // READ_SMS only. If a rationale is expected, the app asks again;
                                // otherwise it shows the settings dialog.
                                if (shouldShowRequestPermissionRationale(permissions[i])) {
                                    requestPermission(permissions[i]);
                                    break;
                                } else {
                                    showPermissionDialog(permissions[i]);
                                    break;
                                }
                            }
                        }
                    }


                }
                break;
            }
        }
    }

}
