package obtavia.hussaini.door.lock.screen.free;

/**
 * One wallpaper cell: its thumbnail, the tick drawable and whether it is the chosen one.
 */
public class ThemeItem {
    int backgroundId;
    int tickId;
    boolean selected;

    public ThemeItem(int backgroundId, int tickId, boolean selected) {
        this.backgroundId = backgroundId;
        this.tickId = tickId;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
