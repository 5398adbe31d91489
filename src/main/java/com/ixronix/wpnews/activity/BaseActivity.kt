/*
 * Base activity that screens extend to get a toolbar, a navigation drawer, loading and empty-state
 * views, and shared drawer-menu routing. Subclasses call initToolbar before initDrawer, because
 * the drawer toggle is built from toolBar, and initLoader before the show and hide helpers, which
 * do nothing while their views are null. A drawer selection either starts an in-app screen through
 * ActivityUtils, often inside an ExtraAdsManager.showInterstitial callback, or hands off to
 * AppUtils for links, calls and messages. Request codes 114 and 23 tie the permission and invite
 * results back to the actions that asked for them.
 */
package com.ixronix.wpnews.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.appinvite.AppInviteInvitation
import com.ixronix.wpnews.R
import com.ixronix.wpnews.utility.ActivityUtils
import com.ixronix.wpnews.utility.AppUtils
import com.ixronix.wpnews.utility.ExtraAdsManager
import com.ixronix.wpnews.utility.PermissionUtils

import org.jetbrains.anko.email

/**
 * Also serves as the drawer's item listener, but only once initDrawer(true) has registered it.
 */
open class BaseActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stays null until initDrawer runs; only this class can assign it.
     */
    var drawerLayout: DrawerLayout? = null
        private set

    var navigationView: NavigationView? = null
        private set

    var toolBar: Toolbar? = null
        private set

    private var noDataView: LinearLayout? = null

    private var loadingView: LinearLayout? = null

    /**
     * Both are assigned in onCreate, so they are null for any call made before it.
     */
    private var mContext: Context? = null

    private var mActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        mContext = mActivity!!.applicationContext

    }

    fun initToolbar() {
        // The cast throws if the layout has no view with this id, because findViewById then
        // returns null.
        toolBar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolBar)
    }

    /**
     * With enable false the drawer is locked closed and navigationView stays null, so menu
     * selections never reach onNavigationItemSelected.
     */
    fun initDrawer(enable: Boolean) {

        drawerLayout = findViewById(R.id.drawer_layout) as DrawerLayout
        if (enable) {
            // The toggle takes toolBar, so if initToolbar has not run yet it is built without a
            // toolbar.
            val toggle = object : ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.openDrawer, R.string.closeDrawer) {
                override fun onDrawerClosed(view: View) {
                    super.onDrawerClosed(view)
                }

                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                }
            }

            drawerLayout!!.setDrawerListener(toggle)
            // Brings the toolbar's drawer indicator in line with whether the drawer is currently
            // open.
            toggle.syncState()

            navigationView = findViewById(R.id.navigationView) as NavigationView
            // Clearing the tint list lets each menu icon keep its own colours.
            navigationView!!.itemIconTintList = null
            navigationView!!.setNavigationItemSelectedListener(this)

        } else {
            drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }


    fun setToolbarTitle(title: String) {
        // Does nothing when no support action bar is set, for example before initToolbar.
        if (supportActionBar != null)
            supportActionBar!!.title = title
    }

    fun enableBackButton() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Both views must exist in the subclass layout, or the casts throw.
     */
    fun initLoader() {
        loadingView = findViewById(R.id.loadingView) as LinearLayout
        noDataView = findViewById(R.id.noDataView) as LinearLayout
    }

    /**
     * The three state helpers keep at most one of the two views visible; for example, showLoader
     * followed by showEmptyView leaves only noDataView showing.
     */
    fun showLoader() {
        if (loadingView != null)
            loadingView!!.visibility = View.VISIBLE
        if (noDataView != null)
            noDataView!!.visibility = View.GONE
    }

    fun hideLoader() {
        if (loadingView != null)
            loadingView!!.visibility = View.GONE
        if (noDataView != null)
            noDataView!!.visibility = View.GONE
    }

    /**
     * Show empty view.
     *
     */
    fun showEmptyView() {

        if (loadingView != null)
            loadingView!!.visibility = View.GONE
        if (noDataView != null)
            noDataView!!.visibility = View.VISIBLE

    }

    /**
     * Navigation runs in the callback given to ExtraAdsManager, so when it happens is up to that
     * manager; false is passed as the same flag that home sets to true.
     */
    fun showAdThenActivity(activity: Class<*>) {
        ExtraAdsManager.showInterstitial ({
            ActivityUtils.getInstance().invokeActivity(mActivity, activity, false)
        }, true)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant for request code 114 places the call; a grant for any other code does nothing,
        // and a denial for any code shows a toast.
        if (PermissionUtils.isPermissionResultGranted(grantResults)) {
            when (requestCode) {
                // phone call permission request
                114 -> AppUtils.makePhoneCall(mActivity, "911")
            }
        } else
            AppUtils.showToast(mActivity, getString(R.string.permission_not_granted))
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the return from any screen started here, with a
        // callback that does nothing.
        ExtraAdsManager.showInterstitial ({
        }, true)

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Home is the only entry that passes true to invokeActivity and also finishes this
        // activity inside the callback, so the current screen closes only after home has been
        // started.
        if (id == R.id.action_home) {
            ExtraAdsManager.showInterstitial ({
                ActivityUtils.getInstance().invokeActivity(mActivity, MainActivity::class.java, true)
                finish()
            }, true)
        } else if (id == R.id.action_menus) {
            ActivityUtils.getInstance().invokeActivity(mActivity, MenuListActivity::class.java, false)
        } else if (id == R.id.action_categories) {
            ActivityUtils.getInstance().invokeActivity(mActivity, CategoryListActivity::class.java, false)
        } else if (id == R.id.action_favourite) {
            ExtraAdsManager.showInterstitial ({
                ActivityUtils.getInstance().invokeActivity(mActivity, FavouriteListActivity::class.java, false)
            }, true)
        } else if (id == R.id.update) {
            ActivityUtils.getInstance().invokeActivity(mActivity, UpdateActivity::class.java, false)
        } else if (id == R.id.videos) {
            ExtraAdsManager.showInterstitial ({
                ActivityUtils.getInstance().invokeActivity(mActivity, VideoActivity::class.java, false)
            }, true)
        } else if (id == R.id.action_youtube) {
            AppUtils.youtubeLink(mActivity)
        } else if (id == R.id.action_facebook) {
            AppUtils.faceBookLink(mActivity)
        } else if (id == R.id.action_twitter) {
            AppUtils.twitterLink(mActivity)
        } else if (id == R.id.action_google_plus) {
            AppUtils.googlePlusLink(mActivity)
        } else if (id == R.id.action_call) {
            AppUtils.makePhoneCall(mActivity, "911")
        } else if (id == R.id.action_message) {
            AppUtils.sendSMS(mActivity, "+123456789", "Send your feedback to improve our service...")
        } else if (id == R.id.action_messenger) {
            AppUtils.invokeMessengerBot(mActivity)
        } else if (id == R.id.action_email) {
            // Uses the Anko email extension on this activity, which builds and starts an email
            // intent.
            email("feedback@mail.example", "Feedback", "Send your feedback to improve our service...")
        } else if (id == R.id.action_share) {
            ExtraAdsManager.showInterstitial ({
                val intent = AppInviteInvitation.IntentBuilder("Share")
                        .setMessage(getString(R.string.share_text))
                        .setDeepLink(Uri.parse("https://invite.app.example/share"))
                        .setCallToActionText("GET")
                        .build()
                // Request code 23 is the value that onActivityResult checks for.
                startActivityForResult(intent, 23)
            }, true)
        } else if (id == R.id.action_rate_app) {
            ExtraAdsManager.showInterstitial ({
                AppUtils.rateThisApp(mActivity)
            }, true)
        } else if (id == R.id.action_settings) {
            ExtraAdsManager.showInterstitial ({
                ActivityUtils.getInstance().invokeActivity(mActivity, SettingsActivity::class.java, false)
            }, true)
        } else if (id == R.id.terms_conditions) {
            // The three document pages share one activity and differ only in the title and URL
            // string resources they pass.
            ActivityUtils.getInstance().invokeCustomPostAndLink(mActivity, CustomLinkAndPageActivity::class.java, resources.getString(R.string.terms), resources.getString(R.string.terms_url), false)
        } else if (id == R.id.privacy_policy) {
            ActivityUtils.getInstance().invokeCustomPostAndLink(mActivity, CustomLinkAndPageActivity::class.java, resources.getString(R.string.privacy), resources.getString(R.string.privacy_url), false)
        } else if (id == R.id.faq) {
            ActivityUtils.getInstance().invokeCustomPostAndLink(mActivity, CustomLinkAndPageActivity::class.java, resources.getString(R.string.faq), resources.getString(R.string.faq_url), false)
        }

        // The null check covers screens that never called initDrawer; the drawer closes right
        // away, even when the chosen navigation is still waiting on the ad callback.
        if (drawerLayout != null) {
            if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                drawerLayout!!.closeDrawer(GravityCompat.START)
            }
        }
        // Returning true for every item, even ones no branch matches, tells NavigationView to mark
        // the item as selected.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity's own toString() serves as the log tag, so the tag differs for each
        // instance.
        Log.d(toString(), "onActivityResult: requestCode=" + requestCode + ", resultCode="
                + resultCode)
        // result of the invite started from the share menu item
        if (requestCode == 23) {
            // Only a completed invite asks for the invitation ids; a cancelled or failed one falls
            // through without any action.
            if (resultCode == RESULT_OK) {
                AppInviteInvitation.getInvitationIds(resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
