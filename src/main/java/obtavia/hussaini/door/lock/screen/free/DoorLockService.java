/*
 * Keeps the custom lock screen active. On creation it turns off the system keyguard, registers a
 * DoorReceiver in code for screen on and off, sets a repeating alarm that sends a start command
 * back to itself, and listens for call state changes. While a call rings or is active the receiver
 * is unregistered so the lock screen stays away; once the phone is idle again it is registered
 * again and the lock screen is opened. receiverRegistered records whether doorReceiver is
 * currently registered, and onDestroy reverses each setup step.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class DoorLockService
  extends Service
{
  private AlarmManager alarmManager;
  private PendingIntent alarmIntent;
  private BroadcastReceiver doorReceiver;
  KeyguardManager.KeyguardLock keyguardLock;
  private boolean receiverRegistered;
  private IntentFilter intentFilter;
  private CallStateListener callStateListener;
  
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  public void onCreate()
  {
    super.onCreate();
    // The lock is kept in a field because reenableKeyguard in onDestroy must be called on this
    // same object.
    this.keyguardLock = ((KeyguardManager)getSystemService("keyguard")).newKeyguardLock("IN");
    this.keyguardLock.disableKeyguard();
    this.intentFilter = new IntentFilter();
    // Screen on and off broadcasts reach only receivers registered in code, which is why the
    // receiver is registered here.
    this.intentFilter.addAction("android.intent.action.SCREEN_OFF");
    this.intentFilter.addAction("android.intent.action.SCREEN_ON");
    this.intentFilter.setPriority(990);
    this.doorReceiver = new DoorReceiver();
    registerReceiver(this.doorReceiver, this.intentFilter);
    this.receiverRegistered = true;
    try
    {
      // Restarts this service every minute
      Intent serviceIntent = new Intent(getApplicationContext(), DoorLockService.class);
      this.alarmManager = ((AlarmManager)getSystemService("alarm"));
      this.alarmIntent = PendingIntent.getService(this, 0, serviceIntent, 0);
      // The first alarm fires at once and then every 60000 ms of elapsed time; ELAPSED_REALTIME
      // does not wake the device. Each firing calls onStartCommand again.
      this.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 60000L, this.alarmIntent);
    }
    catch (Exception e)
    {
      // A failed alarm setup is only logged, and the call listener is still installed below.
      e.printStackTrace();
    }
    TelephonyManager telephonyManager = (TelephonyManager)getSystemService("phone");
    this.callStateListener = new CallStateListener();
    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    ((TelephonyManager)getSystemService("phone")).listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
    try
    {
      // False during a call, because the call listener has already unregistered the receiver.
      if (this.receiverRegistered) {
        unregisterReceiver(this.doorReceiver);
      }
      // Stays null if onCreate failed before the alarm manager was assigned.
      if (this.alarmManager != null) {
        this.alarmManager.cancel(this.alarmIntent);
      }
      // Restores the system keyguard that onCreate turned off.
      this.keyguardLock.reenableKeyguard();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    super.onStartCommand(intent, flags, startId);
    // START_STICKY asks the system to recreate the service after it is killed, and it then calls
    // onStartCommand with a null intent.
    return START_STICKY;
  }
  
  // Suspends the lock screen while ringing or in a call and brings it back when idle
  class CallStateListener
    extends PhoneStateListener
  {
    CallStateListener() {}
    
    public void onCallStateChanged(int state, String phoneNumber)
    {
      try
      {
        // Ringing and off-hook are handled alike: broadcast "com.lock.call" and drop the receiver.
        // A ring followed by off-hook unregisters twice, and the exception from the second call is
        // caught and logged.
        if (state == TelephonyManager.CALL_STATE_RINGING)
        {
          DoorLockService.this.sendBroadcast(new Intent("com.lock.call"));
          DoorLockService.this.unregisterReceiver(DoorLockService.this.doorReceiver);
          DoorLockService.this.receiverRegistered = false;
        }
        else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
        {
          DoorLockService.this.sendBroadcast(new Intent("com.lock.call"));
          DoorLockService.this.unregisterReceiver(DoorLockService.this.doorReceiver);
          DoorLockService.this.receiverRegistered = false;
        }
        else if ((state == TelephonyManager.CALL_STATE_IDLE) && (!DoorLockService.this.receiverRegistered))
        {
          DoorLockService.this.registerReceiver(DoorLockService.this.doorReceiver, DoorLockService.this.intentFilter);
          DoorLockService.this.receiverRegistered = true;
          Intent lockIntent = new Intent(DoorLockService.this, MainDoorLock.class);
          lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Returning to idle after a call shows the lock screen at once.
          DoorLockService.this.startActivity(lockIntent);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      super.onCallStateChanged(state, phoneNumber);
    }
  }
}
