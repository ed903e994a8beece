package obtavia.hussaini.door.lock.screen.free;

/**
 * Receives a tap on a settings row by its position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
