/*
 * Decides whether a permission request succeeded: every result must be granted.
 */
package com.ixronix.wpnews.utility

import android.content.pm.PackageManager

object PermissionUtils {

    // A cancelled request gives no results, which is not a grant.
    fun isPermissionResultGranted(grantResults: IntArray) =
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
