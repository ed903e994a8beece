/*
 * When the "isActivate" flag in "lock_prefs" is true, starts DoorLockService and opens
 * MainDoorLock; a missing or false flag does nothing.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    if (context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).getBoolean("isActivate", false))
    {
      context.startService(new Intent(context, DoorLockService.class));
      Intent lockIntent = new Intent(context, MainDoorLock.class);
      // A receiver context has no activity task, so NEW_TASK is needed to start the activity.
      lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(lockIntent);
    }
  }
}
