package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Stand-in for anko's email, which no registry here serves: the mail goes to the user's mail app.
 */
fun Context.email(email: String, subject: String, text: String) {
    // The intent starts unchecked and nothing is returned, unlike Anko, whose email returns false
    // without starting anything when no app can handle the intent.
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text))
}
