/*
 * Loads the web address passed in the starting intent under a toolbar titled from the same intent.
 * The loader stays up until the page finishes, and a failed load leaves the empty view in its
 * place. Both extras must be present, because each one is read with !!.
 */
package com.ixronix.wpnews.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixronix.wpnews.R

class CustomLinkAndPageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_link_and_page)
        initToolbar()
        setToolbarTitle(intent.getStringExtra(EXTRA_TITLE)!!)
        enableBackButton()
        initDrawer(false)
        initLoader()
        showLoader()

        val webView = findViewById(R.id.webView) as WebView
        webView.webViewClient = object : WebViewClient() {
            // A failed load finishes too, and the empty view stays then.
            var failed = false

            // This also runs after a failed load, so the flag set in onReceivedError keeps the
            // loader call from running once the error has been shown.
            override fun onPageFinished(view: WebView, url: String) {
                if (!failed)
                    hideLoader()
            }

            @Deprecated("Called for the page only, not for its images.")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                failed = true
                showEmptyView()
            }
        }
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this screen and returns to whatever started it.
        finish()
        return true
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
    }
}
