// Support-library piece (obfuscated name, not served by a registry): MotionEvent axis access.
package android.support.v4.h;

import android.view.MotionEvent;

class s
{
  public static float a(MotionEvent event, int axis)
  {
    return event.getAxisValue(axis);
  }
}
