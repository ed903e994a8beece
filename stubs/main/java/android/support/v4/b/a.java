// Support-library piece (obfuscated name, not served by a registry): runtime permission request;
// results come back through the activity's onRequestPermissionsResult.
package android.support.v4.b;

import android.app.Activity;

public class a
{
  public static void a(Activity activity, String[] permissions, int requestCode)
  {
    activity.requestPermissions(permissions, requestCode);
  }
}
