// Stand-in for the ads SDK's banner view (the SDK is not rebuilt): an empty view; a load brings
// no ad and tells the listener so.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView
  extends FrameLayout
{
  public static final int ERROR_CODE_NO_FILL = 3;
  AdListener listener;
  
  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void loadAd(AdRequest request)
  {
    post(new Runnable()
    {
      public void run()
      {
        if (AdView.this.listener != null) {
          AdView.this.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
      }
    });
  }
}
