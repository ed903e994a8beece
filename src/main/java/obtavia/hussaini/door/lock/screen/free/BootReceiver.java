package obtavia.hussaini.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    if (context.getSharedPreferences("lock_prefs", 0).getBoolean("isActivate", false))
    {
      context.startService(new Intent(context, DoorLockService.class));
      Intent lockIntent = new Intent(context, MainDoorLock.class);
      lockIntent.addFlags(268435456);
      context.startActivity(lockIntent);
    }
  }
}
