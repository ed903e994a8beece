package obtavia.hussaini.door.lock.screen.free;

/**
 * One row of the settings list: title, icon and, where isCheckVisible, a check.
 */
public class SettingItem {
    String title;
    boolean isCheck;
    int image;
    boolean isCheckVisible;

    public SettingItem(String title, boolean isCheck, int image, boolean isCheckVisible, int type,
            int pars) {
        this.title = title;
        this.isCheck = isCheck;
        this.image = image;
        this.isCheckVisible = isCheckVisible;
    }
}
