/*
 * Checks that AppInfoHelper builds its version text from the app's version name and code, here 1.0
 * and 1, under a plain Application.
 */
package com.albelix.v2.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // until App is in the build
class AppInfoHelperTest {
    @Test
    fun versionTextFillsTheAppsVersionNameAndCode() {
        val helper = AppInfoHelper(ApplicationProvider.getApplicationContext())
        assertEquals("Version 1.0 (1)", helper.getAppVersionText())
    }
}
