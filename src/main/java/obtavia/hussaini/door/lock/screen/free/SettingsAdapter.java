/*
 * Each bind fills a new or recycled row from its SettingItem and replaces both click listeners, so
 * taps act on the item and position of the latest bind. A check tap first writes the new state
 * into the item, which later binds read back, and then routes by position. A row tap on a row with
 * a visible check goes down that same path.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Binds the settings rows. The checks of rows 0 (lock on/off), 3 (sound) and 4 (12-hour time) act
 * as MyDoorSettings' rows need, and a tap on such a row acts as a tap on its check; a tap on any
 * other row goes to onItemClick.
 */
public class SettingsAdapter extends ArrayAdapter<SettingItem> {
    private final OnItemClickListener itemListener;
    private final OnToggleListener toggleListener;
    private final int resource;

    /**
     * The bound on L makes one object serve as both listeners, so the two fields hold the same
     * object.
     */
    public <L extends OnItemClickListener & OnToggleListener> SettingsAdapter(Context context,
            L listener, int resource, List<SettingItem> items) {
        super(context, resource, items);
        this.itemListener = listener;
        this.toggleListener = listener;
        this.resource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final SettingItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.image);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.title);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
        check.setVisibility(item.isCheckVisible ? View.VISIBLE : View.GONE);
        check.setChecked(item.isCheck);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles before it calls this listener, so isChecked already gives the
                // new state.
                item.isCheck = check.isChecked();
                if (position == 0) {
                    toggleListener.onToggle(item.isCheck);
                } else if (position == 3) {
                    // Row 3 handles itself: the sound flag goes straight to lock_prefs, and no
                    // listener hears of it.
                    getContext().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit()
                            .putBoolean("isSound", item.isCheck).commit();
                } else {
                    // Every other check, row 4 included, reaches onItemClick with its position.
                    itemListener.onItemClick(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheckVisible) {
                    // performClick toggles the check and runs its listener above, so a row tap and
                    // a check tap end the same way.
                    check.performClick();
                } else {
                    itemListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
