/*
 * Marker for the account-meter library the host registers through
 * SDKFacade.setInternalImplementations.
 */
package com.quavatix.usagemonitor.android.custom

interface IAccountMeterLib
