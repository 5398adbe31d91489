/*
 * Starts another screen from an activity and can finish the caller afterwards. It can also attach
 * the title and address extras that CustomLinkAndPageActivity reads. Both public entry points
 * build an intent and hand it to the private overload.
 */
package com.ixronix.wpnews.utility

import android.app.Activity
import android.content.Intent

import com.ixronix.wpnews.activity.CustomLinkAndPageActivity

object ActivityUtils {

    // The one shared instance.
    fun getInstance() = this

    fun invokeActivity(activity: Activity?, tClass: Class<*>, shouldFinish: Boolean) {
        invokeActivity(activity, Intent(activity, tClass), shouldFinish)
    }

    fun invokeCustomPostAndLink(activity: Activity?, tClass: Class<*>, pageTitle: String, pageUrl: String, shouldFinish: Boolean) {
        invokeActivity(activity, Intent(activity, tClass)
                .putExtra(CustomLinkAndPageActivity.EXTRA_TITLE, pageTitle)
                .putExtra(CustomLinkAndPageActivity.EXTRA_URL, pageUrl), shouldFinish)
    }

    private fun invokeActivity(activity: Activity?, intent: Intent, shouldFinish: Boolean) {
        // A null activity throws here, because the public methods pass it through unchecked.
        activity!!.startActivity(intent)
        if (shouldFinish)
            activity.finish()
    }
}
