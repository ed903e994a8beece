/*
 * Serves both authorities the lock screen counts from out of one in-memory SQLite database, with
 * column names that match the selections the lock screen sends.
 */
package obtavia.hussaini.door.lock.screen.free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The run's call log and SMS inbox: rows in memory, queried by the uri's last segment as table. */
public class CountsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory, so each provider instance starts
        // empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (type INTEGER, new INTEGER)");
        db.execSQL("CREATE TABLE inbox (read INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        db.insert(uri.getLastPathSegment(), null, values);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        // Only insert and query do any work; the other methods report that nothing changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
