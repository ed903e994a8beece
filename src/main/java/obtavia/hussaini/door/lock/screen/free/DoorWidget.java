/*
 * Home-screen widget whose button sends a broadcast with no action back to this provider. That
 * broadcast opens MyDoorSettings in a new task and binds the button again, and onUpdate binds the
 * same broadcast for the given widget ids.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class DoorWidget
  extends AppWidgetProvider
{
  private void launchSettings(Context context)
    throws InterruptedException
  {
    // An explicit intent with no action, which is how onReceive tells a button press from system
    // widget broadcasts.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, DoorWidget.class), 0);
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
    remoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
    Intent settingsIntent = new Intent(context, MyDoorSettings.class);
    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(settingsIntent);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    ComponentName componentName = new ComponentName(context, getClass());
    // Updating by ComponentName applies the layout, and so the click intent, to every instance of
    // this widget.
    appWidgetManager.updateAppWidget(componentName, remoteViews);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    // The widget button sends a broadcast without an action
    if (intent.getAction() == null) {
      try
      {
        launchSettings(context);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    // The intent is always passed on, so system actions such as update still reach onUpdate.
    super.onReceive(context, intent);
  }
  
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, DoorWidget.class), 0);
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
    remoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
    // With request code 0 and an equal Intent, repeated calls get back the same pending intent, so
    // every widget id shares one click target.
    appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
  }
}
