package com.branelin.usagetracking

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Apart from KycFlowTest: the usage monitor reports its first state once a process (surefire runs a JVM per class). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KycNotNeededTest {
    @Test fun aMemberWhoseAccountAndLicencesDoNotCallForKycNeverSeesIt() {
        assertNull(SurveyTestSupport.screenAfterStart("demo@shareparty.example", "demo1234"))
    }
}
