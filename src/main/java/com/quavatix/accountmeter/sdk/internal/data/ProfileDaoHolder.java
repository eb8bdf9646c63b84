/*
 * Holds the profile table's database, its insert and delete statement adapters and a converter,
 * all built once against the same database in the constructor.
 */
package com.quavatix.accountmeter.sdk.internal.data;



public final class ProfileDaoHolder {
    public final AccountMeterDatabase_Impl __db;
    public final ProfileInsertAdapter __insertAdapterOfProfileRecord;
    public final ProfileDeleteAdapter __preparedStmtOfDeleteProfileBy;
    /**
     * ProfileInsertAdapter reaches this field through its holder reference before it binds a
     * creation date.
     */
    public final DateConverter __converter = new DateConverter();

    public ProfileDaoHolder(AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        this.__db = accountMeterDatabase_Impl;
        // The insert adapter is given this holder, not just the database, so it can reach the
        // converter field.
        this.__insertAdapterOfProfileRecord = new ProfileInsertAdapter(this, accountMeterDatabase_Impl);
        this.__preparedStmtOfDeleteProfileBy = new ProfileDeleteAdapter(accountMeterDatabase_Impl);
        new ProfileQueryAdapter(accountMeterDatabase_Impl);
    }
    public AccountMeterDatabase_Impl getRoomDatabase() {
        return __db;
    }
    public AccountMeterDatabase_Impl getDb() {
        return __db;
    }
    public AccountMeterDatabase_Impl getDatabase() {
        return __db;
    }
}
