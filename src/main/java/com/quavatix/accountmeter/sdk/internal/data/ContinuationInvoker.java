/*
 * Wraps a pending LogDao call as a Function1 that takes a continuation. The three strings captured
 * at construction are forwarded, with that continuation, to TokenWriteTransaction.runInTransaction when invoke
 * runs.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import transactions.TokenWriteTransaction;

public final class ContinuationInvoker implements Function1 {
    public final LogDao logDao;
    public final String firstArgument;
    public final String secondArgument;
    public final String thirdArgument;

    public ContinuationInvoker(LogDao logDao, String str, String str2, String str3) {
        this.logDao = logDao;
        this.firstArgument = str;
        this.secondArgument = str2;
        this.thirdArgument = str3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation it = (Continuation) obj;
        LogDao logDao = this.logDao;
        // getClass() is called only for its null check, so a null logDao throws
        // NullPointerException before the forwarded call.
        logDao.getClass();
        return TokenWriteTransaction.runInTransaction(logDao, this.firstArgument, this.secondArgument, this.thirdArgument, it);
    }
}
