/*
 * Formats a version label from the installed package's versionName and long version code, and
 * reads string resources through the held context.
 */
package com.albelix.v2.profile

import android.content.Context
import android.content.pm.PackageManager
import com.albelix.odysseyhealthclubs.R

class AppInfoHelper(private val context: Context) {
    fun getAppVersionText(): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            String.format(context.getString(R.string.app_version), packageInfo.versionName, packageInfo.longVersionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the trace is printed and an empty label is returned.
            e.printStackTrace()
            ""
        }
    }

    fun getString(resId: Int): String = context.getString(resId)
}
