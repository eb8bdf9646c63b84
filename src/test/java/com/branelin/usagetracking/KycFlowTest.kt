package com.branelin.usagetracking

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.branelin.usagetracking.databinding.FragmentOcrStep1Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KycFlowTest {
    /** Made on first use, after SurveyTestSupport.setUp has pointed the settings at the server. */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var media: TestMediaStore
    private lateinit var kyc: KycOcrActivity

    private fun open(intent: Intent? = null) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        media = Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        kyc = Robolectric.buildActivity(KycOcrActivity::class.java, intent).setup().get()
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

    /** Fills step 2's empty fields (the document's number, name, address and the optional field) and submits. */
    private fun submit(idNo: String) {
        SurveyTestSupport.waitFor { step2()?.view != null }
        val fields = step2()!!.binding!!
        fields.h.setText(idNo)
        if (fields.i.text.isNullOrEmpty()) fields.i.setText("Passport Holder")
        if (fields.g.text.isNullOrEmpty()) fields.g.setText("2 Demo Street")
        fields.j.setText("none")
        fields.b.performClick()
    }

    private fun shows(id: Int) = AppStart.screen(kyc).contains(app.getString(id))

    @Test fun aMemberWhoNeedsKycReachesItFromTheStartAndCompletesAnIdCard() {
        val next = SurveyTestSupport.screenAfterStart("kyc@shareparty.example", "kyc12345")!!
        assertEquals(KycOcrActivity::class.java.name, next.component!!.className)
        open(next)
        // A further update while the screen shows asks for the one on top, so no second screen is stacked.
        assertTrue(SurveyTestSupport.screenAfterUpdate()!!.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        photograph(views().frameFront)
        photograph(views().frameBack)
        media.file(step1()!!.viewModel.backImageUri!!).writeText("not a picture")
        views().btnNext.performClick()
        // The back is rejected: it is cleared for retaking and the dialog names the side.
        SurveyTestSupport.waitFor { step1()!!.viewModel.failedCount == 1 }
        assertNull(step1()!!.viewModel.backImageUri)
        assertTrue(shows(R.string.kyc_mismatch_second_title))
        AccountTestSupport.clickInDialog(app.getString(R.string.kyc_mismatch_action))
        photograph(views().frameBack)
        views().btnNext.performClick()
        submit("A123456789")
        assertEquals("Kyc Member", step2()!!.viewModel.secondText)
        // A KYC verification ends on step 3's dialog, which closes the screen.
        AccountTestSupport.clickInDialog(app.getString(R.string.kyc_submitted_action))
        assertTrue(kyc.isFinishing)
        // The confirmed entry ends the request: an update sends the member to KYC no more.
        assertNull(SurveyTestSupport.screenAfterUpdate())
    }

    @Test fun aPassportEntryIsAccepted() {
        SurveyTestSupport.setUp()
        open()
        views().rdbBack.performClick()
        photograph(views().frameFront)
        views().btnNext.performClick()
        submit("P1234567")
        // Opened by hand (not as a KYC verification), the flow ends by closing the screen, with no notice.
        SurveyTestSupport.waitFor { kyc.isFinishing }
        assertFalse(shows(R.string.kyc_notice_title))
    }

    @Test fun theSamePictureOnBothSidesIsNotTakenAsAnIdCard() {
        SurveyTestSupport.setUp()
        open()
        photograph(views().frameFront)
        photograph(views().frameBack)
        val vm = step1()!!.viewModel
        media.file(vm.frontImageUri!!).copyTo(media.file(vm.backImageUri!!), overwrite = true)
        views().btnNext.performClick()
        SurveyTestSupport.waitFor { vm.ocrResult.value != null }
        assertEquals(OcrFailed(true, null, null), vm.ocrResult.value)
        assertFalse(vm.uploadSucceeded)
        assertTrue(shows(R.string.kyc_blocked_title))
    }
}
