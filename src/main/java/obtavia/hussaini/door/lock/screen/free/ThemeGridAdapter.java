package obtavia.hussaini.door.lock.screen.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Binds the wallpaper grid: each cell shows its thumbnail, and the tick only on the chosen one.
 * Cells are a quarter of the screen height, sized by the themes screen.
 */
public class ThemeGridAdapter extends ArrayAdapter<ThemeItem> {
    private final int resource;
    private final MyDoorThemes screen;

    public ThemeGridAdapter(Context context, int resource, List<ThemeItem> items, MyDoorThemes screen) {
        super(context, resource, items);
        this.resource = resource;
        this.screen = screen;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, screen.percentToPixels("h", 25)));
        }
        ThemeItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.thumb)).setImageResource(item.backgroundId);
        ImageView tick = (ImageView) convertView.findViewById(R.id.tick);
        tick.setImageResource(item.tickId);
        tick.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
