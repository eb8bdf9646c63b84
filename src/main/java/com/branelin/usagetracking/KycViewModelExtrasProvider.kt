/*
 * Supplies the KYC OCR activity's default view-model creation extras whenever it is invoked.
 */
package com.branelin.usagetracking

import androidx.lifecycle.viewmodel.CreationExtras

class KycViewModelExtrasProvider(private val activity: KycOcrActivity) :
    Function0<CreationExtras> {

    override fun invoke() = activity.defaultViewModelCreationExtras

}
