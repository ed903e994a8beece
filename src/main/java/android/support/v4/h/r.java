package android.support.v4.h;

import android.os.Build;
import android.view.MotionEvent;

public final class r
{
  static d a;
  
  static
  {
    if (Build.VERSION.SDK_INT >= 14) {
      a = new c();
    } else if (Build.VERSION.SDK_INT >= 12) {
      a = new b();
    } else {
      a = new a();
    }
  }
  
  public static int a(MotionEvent event)
  {
    return event.getAction() & 0xFF;
  }
  
  @Deprecated
  public static int a(MotionEvent event, int pointerId)
  {
    return event.findPointerIndex(pointerId);
  }
  
  public static int b(MotionEvent event)
  {
    return (event.getAction() & 0xFF00) >> 8;
  }
  
  @Deprecated
  public static int b(MotionEvent event, int pointerIndex)
  {
    return event.getPointerId(pointerIndex);
  }
  
  @Deprecated
  public static float c(MotionEvent event, int pointerIndex)
  {
    return event.getX(pointerIndex);
  }
  
  @Deprecated
  public static int c(MotionEvent event)
  {
    return event.getPointerCount();
  }
  
  @Deprecated
  public static float d(MotionEvent event, int pointerIndex)
  {
    return event.getY(pointerIndex);
  }
  
  public static float e(MotionEvent event, int index)
  {
    return a.a(event, index);
  }
  
  private static class c
    extends r.b
  {}
  
  static class b
    extends r.a
  {
    public float a(MotionEvent event, int index)
    {
      return s.a(event, index);
    }
  }
  
  // Fallback for platforms without support: always 0
  static class a
    implements r.d
  {
    public float a(MotionEvent event, int index)
    {
      return 0.0F;
    }
  }
  
  static abstract interface d
  {
    public abstract float a(MotionEvent event, int index);
  }
}
