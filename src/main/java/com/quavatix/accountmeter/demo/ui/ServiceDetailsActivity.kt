/*
 * Shows one service's details. It reads a service id from the launching intent, fills the header
 * from the SDK's service info, colours the status bar and background from the service colour, and
 * attaches a listener to each of three buttons. Service status updates arrive through the view
 * model once the activity resumes. The goToHomeScreen flag survives recreation through the saved
 * instance state.
 */
package com.quavatix.accountmeter.demo.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.CreationExtras
import com.branelin.usagetracking.ActivityActionClickListener
import com.branelin.usagetracking.ButtonClickRouter
import com.branelin.usagetracking.KycResultHandler
import com.branelin.usagetracking.ViewModelStoreProvider
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.ServiceDetailsBinding
import com.branelin.usagetracking.util.ActivityRefHolder
import com.google.firebase.inappmessaging.internal.c0_2
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk

class ServiceDetailsActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val viewModel: ServiceViewModel by ViewModelLazy(ServiceViewModel::class, ViewModelStoreProvider2(this), { ServiceViewModelFactory() },
        ViewModelStoreProvider(this, 1) as () -> CreationExtras)
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; it is public, so code holding this activity can launch it.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            c0_2(this),
        )

    lateinit var binding: ServiceDetailsBinding

    var serviceId = ""
    var isLoading = false
    var goToHomeScreen = false

    private val servicesObserver by lazy { FunctionObserver2(ServiceStatusUpdater(this, 0)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityRefHolder.attach(this, KycResultHandler(this, 1))

        binding = ServiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupViews()
    }

    private fun setupViews() {
        // A missing extra yields an empty id, which is still passed to createServiceInfo.
        serviceId = intent.getStringExtra("service_id") ?: ""
        val information = AccountMeterSdk.createServiceInfo(serviceId)

        title = information.displayName
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // icon empty.
        binding.icon.setImageBitmap(BitmapFactory.decodeFile(information.iconPath))
        binding.title.text = information.displayName

        // Gradient from the service colour down to the previous status bar colour
        val colors = IntArray(2)
        // The current status bar colour is read before it is overwritten, so the gradient runs
        // from the service colour at the top to the old status bar colour at the bottom;
        // Color.parseColor throws on a malformed colour string.
        val statusBarColor = window.statusBarColor
        window.statusBarColor = Color.parseColor(information.color)
        colors[0] = Color.parseColor(information.color)
        colors[1] = statusBarColor
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        binding.backgroundImage.background = gradientDrawable

        binding.primaryButton.setOnClickListener(
            ActivityActionClickListener(this, 2),
        )
        binding.secondaryButton.setOnClickListener(ButtonClickRouter(this, 1))
        binding.tertiaryButton.setOnClickListener(ServiceDetailsClickListener(this))
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up finishes the screen, and the item still goes to super, whose result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBoolean returns false when the key is absent.
        goToHomeScreen = savedInstanceState.getBoolean("GO_TO_HOME_SCREEN")
    }

    override fun onResume() {
        super.onResume()
        // Observing with this activity as owner means ServiceStatusUpdater only gets updates while
        // the activity is at least started.
        viewModel.services.observe(
            this,
            servicesObserver,
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onRestoreInstanceState reads back.
        outState.putBoolean("GO_TO_HOME_SCREEN", goToHomeScreen)
    }
}
