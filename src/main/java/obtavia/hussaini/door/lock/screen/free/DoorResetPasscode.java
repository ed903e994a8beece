/*
 * Sets a new four-part lock combination from four seek bars: the user enters it once and then
 * again to confirm. onProgressChanged plays a click and copies each bar's value into newPasscode.
 * When the "which" extra is "1st", the set button's first press copies the bars into savedPasscode
 * and resets them, and the next press compares the new entry with that copy. A match saves the
 * four values and "isPassword" to "lock_prefs", shows an interstitial ad if one is loaded, and
 * finishes with RESULT_OK; a mismatch starts over. For any other "which" value the button does
 * nothing.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class DoorResetPasscode
  extends Activity
  implements SeekBar.OnSeekBarChangeListener
{
  SharedPreferences prefs;
  SeekBar firstSeekBar;
  SeekBar secondSeekBar;
  SeekBar thirdSeekBar;
  SeekBar fourthSeekBar;
  TextView setButton;
  TextView instructionLabel;
  String passcodeMode;
  /**
   * False while the first entry is taken, true while waiting for the confirming entry.
   */
  boolean passcodeConfirming;
  /**
   * Holds the bars' live positions, as written by onProgressChanged.
   */
  Integer[] newPasscode;
  /**
   * Starts as the stored combination but is overwritten by the first entry before any comparison,
   * so during confirmation it holds the pending value.
   */
  Integer[] savedPasscode;
  int selectedIndex = 0;
  MediaPlayer clickSound;
  private PublisherInterstitialAd interstitialAd;
  
  private void loadBannerAd()
  {
    ((AdView)findViewById(R.id.adViewBottom)).loadAd(new AdRequest.Builder().build());
  }
  
  /**
   * Null is ignored, so this can run before the first click sound exists.
   */
  private void releaseSound(MediaPlayer player)
  {
    if (player != null)
    {
      player.stop();
      player.release();
    }
  }
  
  /**
   * Arrays of different lengths never match; otherwise the loop checks every position without
   * stopping early, and any unequal pair clears the result.
   */
  private boolean passcodesMatch(Object[] first, Object[] second)
  {
    boolean match = false;
    if (first.length == second.length)
    {
      match = true;
      for (int i = 0; i < first.length; i++) {
        if (first[i] != second[i]) {
          match = false;
        }
      }
    }
    return match;
  }
  
  private void showInterstitialAd()
  {
    // Showing uses up the loaded ad, so both branches request a new one to have it ready for the
    // next call.
    if (this.interstitialAd.isLoaded())
    {
      this.interstitialAd.show();
      this.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }
    else
    {
      this.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.reset_door_passcode);
    this.passcodeConfirming = false;
    this.prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
    final SharedPreferences.Editor editor = this.prefs.edit();
    this.firstSeekBar = ((SeekBar)findViewById(R.id.firstSeekBar));
    this.secondSeekBar = ((SeekBar)findViewById(R.id.secondSeekBar));
    this.thirdSeekBar = ((SeekBar)findViewById(R.id.thirldSeekBar));
    this.fourthSeekBar = ((SeekBar)findViewById(R.id.fourSeekBar));
    this.setButton = ((TextView)findViewById(R.id.imageView1));
    this.instructionLabel = ((TextView)findViewById(R.id.imageView3));
    Typeface typeface = Typeface.createFromAsset(getAssets(), "GOTHAM-LIGHT.OTF");
    this.setButton.setTypeface(typeface);
    this.instructionLabel.setTypeface(typeface);
    // Only the value "1st" sets the first prompt here and makes the set button do anything.
    this.passcodeMode = getIntent().getStringExtra("which");
    this.newPasscode = new Integer[] { 0, 0, 0, 0 };
    // The keys match the putInt keys in the click handler; an unset value reads as 0.
    this.savedPasscode = new Integer[] { this.prefs.getInt("firstSeekBar", 0), this.prefs.getInt("secondSeekBar", 0), this.prefs.getInt("thirldSeekBar", 0), this.prefs.getInt("fourSeekBar", 0) };
    if (this.passcodeMode.equals("1st")) {
      this.instructionLabel.setText("Please Enter the New\nLock Combination");
    }
    loadBannerAd();
    this.interstitialAd = new PublisherInterstitialAd(this);
    this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    this.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    // Listeners are attached after both arrays exist, since onProgressChanged writes into
    // newPasscode.
    this.firstSeekBar.setOnSeekBarChangeListener(this);
    this.secondSeekBar.setOnSeekBarChangeListener(this);
    this.thirdSeekBar.setOnSeekBarChangeListener(this);
    this.fourthSeekBar.setOnSeekBarChangeListener(this);
    this.setButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (DoorResetPasscode.this.passcodeMode.equals("1st")) {
          if (!DoorResetPasscode.this.passcodeConfirming)
          {
            // First entry: remember it and ask for confirmation
            DoorResetPasscode.this.savedPasscode[0] = DoorResetPasscode.this.firstSeekBar.getProgress();
            DoorResetPasscode.this.savedPasscode[1] = DoorResetPasscode.this.secondSeekBar.getProgress();
            DoorResetPasscode.this.savedPasscode[2] = DoorResetPasscode.this.thirdSeekBar.getProgress();
            DoorResetPasscode.this.savedPasscode[3] = DoorResetPasscode.this.fourthSeekBar.getProgress();
            // setProgress(0) on a bar that is not at zero fires onProgressChanged, which puts
            // newPasscode back to zeros for the second entry.
            DoorResetPasscode.this.firstSeekBar.setProgress(0);
            DoorResetPasscode.this.secondSeekBar.setProgress(0);
            DoorResetPasscode.this.thirdSeekBar.setProgress(0);
            DoorResetPasscode.this.fourthSeekBar.setProgress(0);
            DoorResetPasscode.this.passcodeConfirming = true;
            DoorResetPasscode.this.instructionLabel.setText("Please Confirm the New\nLock Combination");
          }
          else if (DoorResetPasscode.this.passcodesMatch(DoorResetPasscode.this.savedPasscode, DoorResetPasscode.this.newPasscode))
          {
            // Example: a first entry of 3,1,4,1 and a second of 3,1,4,1 reach this branch, and the
            // values saved below come from newPasscode.
            DoorResetPasscode.this.showInterstitialAd();
            editor.putInt("firstSeekBar", DoorResetPasscode.this.newPasscode[0]);
            editor.putInt("secondSeekBar", DoorResetPasscode.this.newPasscode[1]);
            editor.putInt("thirldSeekBar", DoorResetPasscode.this.newPasscode[2]);
            editor.putInt("fourSeekBar", DoorResetPasscode.this.newPasscode[3]);
            editor.putBoolean("isPassword", true);
            // commit writes synchronously, so the new combination is stored before the activity
            // returns RESULT_OK.
            editor.commit();
            DoorResetPasscode.this.setResult(RESULT_OK);
            DoorResetPasscode.this.finish();
          }
          else
          {
            Toast.makeText(DoorResetPasscode.this.getApplicationContext(), "Wrong Passcode", Toast.LENGTH_SHORT).show();
            DoorResetPasscode.this.instructionLabel.setText("Please Enter the New Lock\nCombination");
            DoorResetPasscode.this.firstSeekBar.setProgress(0);
            DoorResetPasscode.this.secondSeekBar.setProgress(0);
            DoorResetPasscode.this.thirdSeekBar.setProgress(0);
            DoorResetPasscode.this.fourthSeekBar.setProgress(0);
            // The mode is already "1st"; clearing passcodeConfirming makes the next press a fresh
            // first entry.
            DoorResetPasscode.this.passcodeMode = "1st";
            DoorResetPasscode.this.passcodeConfirming = false;
          }
        }
      }
    });
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Each change frees the previous player before making a new one, so at most one click player
    // is held at a time.
    releaseSound(this.clickSound);
    this.clickSound = MediaPlayer.create(this, R.raw.click);
    this.clickSound.seekTo(0);
    this.clickSound.start();
    // Maps each bar's view id to its slot in newPasscode; changes made by the user and by
    // setProgress are both recorded.
    switch (seekBar.getId())
    {
    case R.id.thirldSeekBar: 
      this.newPasscode[2] = progress;
      break;
    case R.id.fourSeekBar: 
      this.newPasscode[3] = progress;
      break;
    case R.id.firstSeekBar: 
      this.newPasscode[0] = progress;
      break;
    case R.id.secondSeekBar: 
      this.newPasscode[1] = progress;
    }
  }
  
  protected void onDestroy()
  {
    // Frees the last click player; releaseSound allows null when no bar has moved.
    releaseSound(this.clickSound);
    super.onDestroy();
  }
  
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
