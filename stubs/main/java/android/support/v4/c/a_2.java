// Support-library piece (obfuscated name, not served by a registry): permission check.
package android.support.v4.c;

import android.content.Context;
import android.os.Process;

public class a_2
{
  public static int a(Context context, String permission)
  {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
