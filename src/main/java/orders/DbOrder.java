package orders;

import android.database.sqlite.SQLiteDatabase;

import org.brironor.db.lib.database.CursorWrapper;
import org.brironor.db.lib.order.DBOrderType;

/**
 * One queued database order: its SQL, the table it concerns, the entry it carries and who is told
 * of the result.
 */
public class DbOrder {
    public DBOrderType type;
    public String sql;
    public String table;
    public Object data;
    public Callback callback;

    public interface Callback {
        void onQueryResult(DbOrder order, CursorWrapper cursor);

        void onExecute(DbOrder order, SQLiteDatabase database);

        void onSqlResult(DbOrder order, Boolean result);
    }
}
