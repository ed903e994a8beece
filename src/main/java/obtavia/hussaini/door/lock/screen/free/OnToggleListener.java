package obtavia.hussaini.door.lock.screen.free;

/**
 * Receives the new state of the lock's on/off check.
 */
public interface OnToggleListener {
    void onToggle(boolean checked);
}
