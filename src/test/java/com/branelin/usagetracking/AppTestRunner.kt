/*
 * Robolectric as the app's host, with one thing Android does that Robolectric leaves off by default: the manifest's
 * content providers (the SDKs' ContextProviders) are created before Application.onCreate. And every test starts the
 * app as a returning user would: the first start's tutorial was left before (a test of the first start forgets it).
 */
package com.branelin.usagetracking

import android.app.Application
import app.account.UserAccountStorage
import com.google.common.base.Supplier
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = ReturningUser::class.java
}

/** Runs in the test's sandbox: marks the tutorial left as soon as the Application is made (at once if it is). */
class ReturningUser : DefaultTestLifecycle() {
    override fun beforeTest(method: Method) {
        super.beforeTest(method)
        // Each test's app is a new process: the store stand-in made for an earlier one goes with it.
        app.update.UpdateManager.store = null
        fun field(name: String) = RuntimeEnvironment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
        (field("application") as Application?)?.let { return UserAccountStorage.setTutorialLeft(it) }
        @Suppress("UNCHECKED_CAST") val make = field("applicationSupplier") as Supplier<Application>
        RuntimeEnvironment.setApplicationSupplier { make.get().also(UserAccountStorage::setTutorialLeft) }
    }
}
