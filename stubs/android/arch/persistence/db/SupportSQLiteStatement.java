// Stand-in for SupportSQLite 1.1's SupportSQLiteStatement (android.arch.persistence.db).
package android.arch.persistence.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
