// Stand-in for SupportSQLite 1.1's SupportSQLiteProgram (android.arch.persistence.db).
package android.arch.persistence.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
