/*
 * Base class for the five entity DAOs, each keyed by a Long in the first column. It adapts
 * greenDAO's SQLiteStatement binding to the DatabaseStatement form that each subclass implements,
 * and it reads the key from the cursor. Its helpers are used by the subclasses: bind stores
 * strings as text and numbers as longs, and the getters turn SQL NULL into Java null.
 */
package com.web.webproject.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// What the generated DAOs share: a Long "_id" key and null-aware column reads and binds (null stays NULL).
public abstract class LongKeyDao<T> extends AbstractDao<T, Long> {
    LongKeyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return getLong(cursor, offset);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO these entities can be changed, which its update and refresh paths check.
        return true;
    }

    static void bind(DatabaseStatement stmt, int index, Object value) {
        // Values of any other type, including null and Boolean, are left unbound. Callers clear
        // bindings first, so such parameters end up NULL.
        if (value instanceof String) {
            stmt.bindString(index, (String) value);
        } else if (value instanceof Number) {
            // Integer, Long and other Numbers become a long: for example, state 3 binds as 3L, and
            // a Double would lose its fraction.
            stmt.bindLong(index, ((Number) value).longValue());
        }
    }

    static String getText(Cursor cursor, int index) {
        // isNull keeps SQL NULL as Java null instead of a default value such as 0.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static Integer getInt(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
