/*
 * Groups one database's token statement objects: an insertion adapter and three prepared
 * statements, all built in the constructor against the same database. A shared converter instance
 * is kept alongside them.
 */
package com.quavatix.accountmeter.sdk.internal.data;



public final class LogDao {
    public final AccountMeterDatabase_Impl database;
    public final TokenInsertionAdapter tokenInsertionAdapter;
    public final ExpireTokensByKeyStatement expireTokensByKeyStatement;
    public final ExpireTokensByServiceStatement expireTokensByServiceStatement;
    public final DeleteExpiredTokensStatement deleteExpiredTokensStatement;
    public final DateConverter converter = new DateConverter();

    public LogDao(AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        this.database = accountMeterDatabase_Impl;
        // Only the insertion adapter gets this DAO as well as the database; the three prepared
        // statements get just the database.
        this.tokenInsertionAdapter = new TokenInsertionAdapter(this, accountMeterDatabase_Impl);
        this.expireTokensByKeyStatement = new ExpireTokensByKeyStatement(accountMeterDatabase_Impl);
        this.expireTokensByServiceStatement = new ExpireTokensByServiceStatement(accountMeterDatabase_Impl);
        this.deleteExpiredTokensStatement = new DeleteExpiredTokensStatement(accountMeterDatabase_Impl);
    }
    public AccountMeterDatabase_Impl getDb() {
        return database;
    }
    public AccountMeterDatabase_Impl getRoomDatabase() {
        return database;
    }
}
