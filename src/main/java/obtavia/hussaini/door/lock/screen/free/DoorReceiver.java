package obtavia.hussaini.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * While "isActivate" in "lock_prefs" is true, opens MainDoorLock in a new task on boot completed,
 * screen on or screen off; all other actions are ignored.
 */
public class DoorReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    if (context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).getBoolean("isActivate", false))
    {
      // Boot and screen-on share one branch and screen-off has its own, but both start the same
      // activity in the same way.
      if ((intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) || (intent.getAction().equals("android.intent.action.SCREEN_ON")))
      {
        Intent lockIntent = new Intent(context, MainDoorLock.class);
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lockIntent);
      }
      if (intent.getAction().equals("android.intent.action.SCREEN_OFF"))
      {
        Intent lockIntent = new Intent(context, MainDoorLock.class);
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lockIntent);
      }
    }
  }
}
