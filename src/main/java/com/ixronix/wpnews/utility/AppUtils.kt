/*
 * Sends the user out of the app through platform intents: viewing social and store addresses,
 * calling, texting and showing a short toast. The address helpers resolve a string resource, parse
 * it and start a VIEW intent. Every method except showToast dereferences the activity with !!, so
 * a null one throws.
 */
package com.ixronix.wpnews.utility

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.widget.Toast

import com.ixronix.wpnews.R

object AppUtils {

    fun youtubeLink(activity: Activity?) = view(activity, R.string.youtube_url)

    fun faceBookLink(activity: Activity?) = view(activity, R.string.facebook_url)

    fun twitterLink(activity: Activity?) = view(activity, R.string.twitter_url)

    fun googlePlusLink(activity: Activity?) = view(activity, R.string.google_plus_url)

    fun invokeMessengerBot(activity: Activity?) = view(activity, R.string.messenger_url)

    fun rateThisApp(activity: Activity?) = view(activity, "market://details?id=" + activity!!.packageName)

    private fun view(activity: Activity?, urlId: Int) = view(activity, activity!!.getString(urlId))

    private fun view(activity: Activity?, url: String) {
        activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // BaseActivity places the call again once request 114 is granted.
    fun makePhoneCall(activity: Activity?, number: String) {
        // Without CALL_PHONE this places no call now and asks for the permission under request
        // code 114 instead.
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
            activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
        else
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 114)
    }

    fun sendSMS(activity: Activity?, number: String, text: String) {
        // sms_body carries the prefilled message text to the texting app.
        activity!!.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")).putExtra("sms_body", text))
    }

    fun showToast(activity: Activity?, text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
