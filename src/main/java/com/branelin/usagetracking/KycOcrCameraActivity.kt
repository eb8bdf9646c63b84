/*
 * The KYC camera: takes one photo of the side KycOcrStep1Fragment asked for (extras isTaiwan and
 * isFrontSide) and returns it as the result (KycPhotoCaptureCallback). The shutter button saves
 * the capture to the media store (MultiActionClickListener(0)); the close button leaves without a
 * result. The camera starts once the camera permission is granted.
 */
package com.branelin.usagetracking

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import com.branelin.usagetracking.databinding.KycOcrCameraBinding

class KycOcrCameraActivity : AppCompatActivity() {
    var imageCapture: ImageCapture? = null
    var isTaiwan = false
    var isFrontSide = true
    var permissionsGranted = false

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionsGranted = granted
        if (granted) startCamera() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTaiwan = intent.getBooleanExtra("isTaiwan", false)
        isFrontSide = intent.getBooleanExtra("isFrontSide", true)
        val binding = KycOcrCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnCapture.setOnClickListener(MultiActionClickListener(this, 0))
        binding.btnClose.setOnClickListener(MultiActionClickListener2(this, 1))
        permissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (permissionsGranted) startCamera() else permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun startCamera() {
        imageCapture = ImageCapture.Builder().build()
    }
}
