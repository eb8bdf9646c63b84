/*
 * Holds the database and the helpers built on it: insertion and update adapters that get a
 * back-reference to this DAO, a delete statement, and an DateConverter converters instance.
 * DeleteAllTransaction and ViewingActivityQuery read these public fields directly rather than
 * going through methods.
 */
package com.quavatix.accountmeter.sdk.internal.data;

public final class ViewingActivityDao {
    public final DateConverter converters = new DateConverter();
    public final AccountMeterDatabase database;
    public final ViewingActivityInsertionAdapter insertionAdapter;
    public final ViewingActivityUpdateAdapter updateAdapter;
    public final DeleteAllStatement deleteStatement;

    public ViewingActivityDao(AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        this.database = accountMeterDatabase_Impl;
        this.insertionAdapter = new ViewingActivityInsertionAdapter(this, accountMeterDatabase_Impl);
        this.updateAdapter = new ViewingActivityUpdateAdapter(this, accountMeterDatabase_Impl);
        this.deleteStatement = new DeleteAllStatement(accountMeterDatabase_Impl);
    }
    public AccountMeterDatabase getDb() {
        return database;
    }
}
