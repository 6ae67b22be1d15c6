// Stand-in for SupportSQLite 1.1's SupportSQLiteQuery (android.arch.persistence.db).
package android.arch.persistence.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram statement);
}
