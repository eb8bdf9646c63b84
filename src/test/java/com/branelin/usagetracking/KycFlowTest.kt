package com.branelin.usagetracking

import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import android.view.View
import com.branelin.usagetracking.databinding.FragmentOcrStep1Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KycFlowTest {
    private lateinit var media: TestMediaStore
    private lateinit var kyc: KycOcrActivity

    @Before fun setUp() {
        SurveyTestSupport.setUp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        media = Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        kyc = Robolectric.buildActivity(KycOcrActivity::class.java).setup().get()
        SurveyTestSupport.waitFor { step1() != null }
    }

    private fun step1() = kyc.supportFragmentManager.findFragmentByTag("step1") as KycOcrStep1Fragment?
    private fun views() = FragmentOcrStep1Binding.bind(step1()!!.requireView())

    /** Taps a step-1 frame, takes the photo in the KYC camera and brings its result back. */
    private fun photograph(frame: View) {
        frame.performClick()
        val request = shadowOf(kyc).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(KycOcrCameraActivity::class.java, request.intent).setup().get()
        camera.findViewById<View>(R.id.btnCapture)!!.performClick()
        shadowOf(camera.mainLooper).idle()
        shadowOf(kyc).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
    }

    private fun step2() = kyc.supportFragmentManager.findFragmentByTag("step2") as OcrStep2Fragment?

    @Test fun bothSidesOfAnIdCardAreUploadedAndStepTwoShowsWhatTheServerRead() {
        photograph(views().frameFront)
        photograph(views().frameBack)
        views().btnNext.performClick()
        SurveyTestSupport.waitFor { step2()?.view != null }
        assertEquals("Demo User", step2()!!.viewModel.secondText)
    }

    @Test fun aPassportPhotoIsUploaded() {
        views().rdbBack.performClick()
        photograph(views().frameFront)
        views().btnNext.performClick()
        SurveyTestSupport.waitFor { step2()?.view != null }
        assertEquals(true, step2()!!.viewModel.uploadSucceeded)
    }

    @Test fun aSideTheServerCannotReadIsClearedForRetaking() {
        photograph(views().frameFront)
        photograph(views().frameBack)
        media.file(step1()!!.viewModel.backImageUri!!).writeText("not a picture")
        views().btnNext.performClick()
        SurveyTestSupport.waitFor { step1()!!.viewModel.failedCount == 1 }
        assertNotNull(step1()!!.viewModel.frontImageUri)
        assertNull(step1()!!.viewModel.backImageUri)
        assertFalse(views().btnNext.isEnabled)
        assertNull(step2())
    }

    @Test fun theSamePictureOnBothSidesIsNotTakenAsAnIdCard() {
        photograph(views().frameFront)
        photograph(views().frameBack)
        val vm = step1()!!.viewModel
        media.file(vm.frontImageUri!!).copyTo(media.file(vm.backImageUri!!), overwrite = true)
        views().btnNext.performClick()
        SurveyTestSupport.waitFor { vm.ocrResult.value != null }
        assertEquals(OcrFailed(true, null, null), vm.ocrResult.value)
        assertFalse(vm.uploadSucceeded)
    }
}
