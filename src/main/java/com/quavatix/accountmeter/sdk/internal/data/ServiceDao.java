/*
 * Holds the database and the service table's insert, update and clear statements, all built
 * against one database in the constructor. ClearTableCallable takes the clear statement and the
 * database from here.
 */
package com.quavatix.accountmeter.sdk.internal.data;



public final class ServiceDao {
    public final DateConverter converter = new DateConverter();
    public final AccountMeterDatabase_Impl database;
    public final ServiceInsertAdapterImpl insertAdapter;
    public final ServiceUpdateAdapterImpl updateAdapter;
    /**
     * This is a shared statement, so each use must acquire it and release it afterwards, as
     * ClearTableCallable does.
     */
    public final ClearServicesStatement clearServicesStatement;

    public ServiceDao(AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        this.database = accountMeterDatabase_Impl;
        this.insertAdapter = new ServiceInsertAdapterImpl(this, accountMeterDatabase_Impl);
        this.updateAdapter = new ServiceUpdateAdapterImpl(this, accountMeterDatabase_Impl);
        this.clearServicesStatement = new ClearServicesStatement(accountMeterDatabase_Impl);
    }
}
