/*
 * Presents a wallpaper picker over a grid of 18 backgrounds. Tapping one stores its index under
 * theme_bg in "lock_prefs", the same file MyDoorSettings uses. onCreate first records the screen
 * size in ScreenSize, because createLayoutParams sizes the title bar from it. It then marks the
 * saved index as selected in a list of ThemeItems and hands that list to ThemeGridAdapter. The ad
 * area starts shown or hidden according to ScreenSize.isAdAvailable, and the ad listener later
 * changes it.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class MyDoorThemes extends Activity {
    SharedPreferences prefs;
    /**
     * The selection lives in each ThemeItem. The click handler changes it and tells the adapter to
     * redraw.
     */
    ArrayList<ThemeItem> themes;

    /**
     * Any dimension other than "w" scales by height. Example: 10 on a 1080x1920 screen gives 192
     * px for "h" and 108 px for "w". Fractions are truncated.
     */
    public int percentToPixels(String dimension, float whichPercentage) {

        if (dimension.equals("w")) {
            return (int) (whichPercentage / 100 * ScreenSize.width);
        }
        return (int) (whichPercentage / 100 * ScreenSize.height);
    }

    /**
     * The stored theme_bg is a position in this array, so reordering it changes which background a
     * saved value means.
     */
    public Integer[] backgroundIds = {
            R.drawable.grid_img1,
            R.drawable.grid_img2,
            R.drawable.grid_img3,
            R.drawable.grid_img4,
            R.drawable.grid_img5,
            R.drawable.grid_img6,
            R.drawable.grid_img7,
            R.drawable.grid_img8,
            R.drawable.grid_img9,
            R.drawable.grid_img10,
            R.drawable.grid_img11,
            R.drawable.grid_img12,
            R.drawable.grid_img13,
            R.drawable.grid_img14,
            R.drawable.grid_img15,
            R.drawable.grid_img16,
            R.drawable.grid_img17,
            R.drawable.grid_img18,
    };

    /**
     * Width scales by screen width and height by screen height, but all four margins scale by
     * height. Example on 1080x1920: (10, 100, 5, 0, 0, 0) gives 1080x192 px with a 96 px left
     * margin.
     */
    public RelativeLayout.LayoutParams createLayoutParams(float whichheight, float whichwidth, float marginLeft, float marginTop, float marginRight, float marginBottom, View view) {
        RelativeLayout.LayoutParams rp;

        rp = new RelativeLayout.LayoutParams(percentToPixels("w", whichwidth), percentToPixels("h", whichheight));

        rp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        int l = percentToPixels("h", marginLeft), t = percentToPixels("h", marginTop), r = percentToPixels("h", marginRight), b = percentToPixels("h", marginBottom);
        rp.setMargins(l, t, r, b);

        return rp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

         super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_door_theme);
        // Must run before createLayoutParams, because percentToPixels reads ScreenSize.
        setScreenMetrics();

        prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);

        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        titlebar.setLayoutParams(createLayoutParams(10, 100, 0, 0, 0, 0, null));

        themes = new ArrayList<ThemeItem>();

        for (int i = 0; i < backgroundIds.length; i++) {

            // If nothing is saved, the default 0 marks the first background as selected.
            if (i != prefs.getInt("theme_bg", 0)) {
                themes.add(new ThemeItem(backgroundIds[i], R.drawable.tick, false));
            } else {
                themes.add(new ThemeItem(backgroundIds[i], R.drawable.tick, true));
            }

        }

        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.nativeadd_layout);

        final ThemeGridAdapter adapter = new ThemeGridAdapter(this, R.layout.grid_item, themes, this);


        GridView gv = (GridView) findViewById(R.id.gridview);
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clearing every item first leaves exactly one selected after the next line.
                for (int i = 0; i < themes.size(); i++) {
                    themes.get(i).setSelected(false);
                }

                themes.get(position).setSelected(true);

                adapter.notifyDataSetChanged();

                // The grid position is stored directly as the background index.
                prefs.edit().putInt("theme_bg", position).commit();

            }
        });

        // This sets the initial visibility only. The listener below later shows the layout from
        // a() and hides it from onAdFailedToLoad.
        if (ScreenSize.isAdAvailable(this)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {

            @Override
            public void a() {
                super.a();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
            }

            @Override
            public void d() {
                super.d();
            }
        });

    }

    /**
     * Same as MyDoorSettings.setScreenMetrics, but also logs the values it stored.
     */
    public void setScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenSize.width = metrics.widthPixels;
        ScreenSize.height = metrics.heightPixels;
        Log.e("MainActivity", "width=" + ScreenSize.width + " height=" + ScreenSize.height);
    }

}
