// Stand-in for the ads SDK's native express view (the SDK is not rebuilt): see AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class NativeExpressAdView
  extends AdView
{
  public NativeExpressAdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }
}
