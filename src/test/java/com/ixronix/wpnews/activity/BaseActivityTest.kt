/*
 * These Robolectric tests drive the drawer of MainActivity and check which screen or outside
 * intent each menu item starts. They also cover the web page screen, the call permission round
 * trip and the permission result helper. The helper select opens the drawer, fires one item, lets
 * the drawer close and returns the next started intent. Tests therefore read intents in the order
 * they pick items.
 */
package com.ixronix.wpnews.activity

import android.Manifest.permission.CALL_PHONE
import android.app.Activity.*
import android.content.Intent
import android.content.pm.PackageManager.*
import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.GravityCompat.START
import android.view.View
import android.webkit.WebView

import com.ixronix.wpnews.R
import com.ixronix.wpnews.utility.PermissionUtils

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * JUnit makes a new test instance per method, so every test gets a fresh activity; setup runs
     * it through create and resume.
     */
    private val main = buildActivity(MainActivity::class.java).setup().get()

    private fun select(id: Int): Intent? {
        main.drawerLayout!!.openDrawer(START, false)
        main.navigationView!!.menu.performIdentifierAction(id, 0)
        // The drawer slides closed as it is drawn, which no test draws.
        SystemClock.sleep(1000)
        // computeScroll advances the closing slide by the time slept. Idling the main looper then
        // runs the work posted meanwhile, so the item's intent exists before it is read.
        main.drawerLayout!!.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.drawerLayout!!.isDrawerOpen(START))
        // Reading the intent removes it from the queue, so a later select sees only newer starts.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun startsWithToolbarDrawerAndMenu() {
        // This passes only if the action bar reports the toolbar's own title object.
        assertSame(main.toolBar!!.title, main.supportActionBar!!.title)
        assertNotNull(main.toolBar!!.navigationIcon)
        // 0 is DrawerLayout.LOCK_MODE_UNLOCKED: the home screen's drawer can be swiped open.
        assertEquals(0, main.drawerLayout!!.getDrawerLockMode(START))
        // Adding or removing a drawer item breaks this count.
        assertEquals(20, main.navigationView!!.menu.size())
    }

    @Test
    fun itemsOpenTheirScreens() {
        // Menus opens its screen at once, Favourites after the ad step, and Home finishes this screen.
        mapOf(R.id.action_menus to MenuListActivity::class, R.id.action_favourite to FavouriteListActivity::class,
                R.id.action_home to MainActivity::class).forEach { (id, screen) ->
            assertFalse(main.isFinishing)
            // mapOf keeps insertion order, so Home is picked last. The check before each pick then
            // shows that only Home finishes the screen.
            assertEquals(screen.java.name, select(id)!!.component!!.className)
        }
        assertTrue(main.isFinishing)
    }

    @Test
    fun pageItemLoadsItsPage() {
        // The FAQ item's intent starts the page screen directly with its title and url extras.
        val page = buildActivity(CustomLinkAndPageActivity::class.java, select(R.id.faq)).setup().get()
        val webView = page.findViewById(R.id.webView) as WebView
        val loader = page.findViewById(R.id.loadingView) as View
        assertEquals("FAQ", page.toolBar!!.title)
        assertEquals("https://app.example/faq", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, loader.visibility)
        // The shadow WebView records the url but loads nothing, so the test calls the client's
        // callbacks itself.
        shadowOf(webView).webViewClient.onPageFinished(webView, "")
        assertEquals(View.GONE, loader.visibility)
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "", "")
        // Error then finish is the order of a real failed load, and the flag keeps the empty view
        // showing.
        shadowOf(webView).webViewClient.onPageFinished(webView, "")
        assertEquals(View.VISIBLE, (page.findViewById(R.id.noDataView) as View).visibility)
        // android.R.id.home is the Up button, which finishes the page.
        page.onMenuItemSelected(0, RoboMenuItem(android.R.id.home))
        assertTrue(page.isFinishing)
    }

    @Test
    fun linkItemsViewTheirAddresses() {
        assertEquals("https://youtube.example/wpnews", select(R.id.action_youtube)!!.dataString)
        assertEquals("market://details?id=com.ixronix.wpnews", select(R.id.action_rate_app)!!.dataString)
    }

    @Test
    fun callAsksForThePermissionFirst() {
        // The permission is not held yet, so this pick asks for it instead of calling.
        select(R.id.action_call)
        assertEquals(114, shadowOf(main).lastRequestedPermission.requestCode)
        main.onRequestPermissionsResult(114, arrayOf(CALL_PHONE), intArrayOf(PERMISSION_DENIED))
        assertEquals(main.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast())
        // The grant must be recorded before the result arrives, because makePhoneCall checks the
        // permission again.
        shadowOf(main.application).grantPermissions(CALL_PHONE)
        main.onRequestPermissionsResult(114, arrayOf(CALL_PHONE), intArrayOf(PERMISSION_GRANTED))
        assertEquals(Intent.ACTION_CALL, shadowOf(main).nextStartedActivity.action)
        // With the permission held, picking the item again starts the call directly.
        assertEquals("tel:911", select(R.id.action_call)!!.dataString)
    }

    @Test
    fun messageEmailAndShareGoOut() {
        val sms = select(R.id.action_message)!!
        assertEquals("smsto:+123456789", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.startsWith("Send your feedback"))
        val mail = select(R.id.action_email)!!
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Send your feedback"))
        select(R.id.action_share)
        // Share starts an activity for a result, so it is read with nextStartedActivityForResult
        // rather than nextStartedActivity.
        val invite = shadowOf(main).nextStartedActivityForResult
        assertEquals(23, invite.requestCode)
        assertTrue(invite.intent.extras!!.toString().contains(main.getString(R.string.share_text)))
        // Feeds back a success and then a cancel with no data; the test passes if handling neither
        // one throws.
        shadowOf(main).receiveResult(invite.intent, RESULT_OK, Intent())
        shadowOf(main).receiveResult(invite.intent, RESULT_CANCELED, null)
    }

    @Test
    fun permissionIsGrantedOnlyWhenEveryResultIs() {
        assertTrue(PermissionUtils.isPermissionResultGranted(intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED)))
        assertFalse(PermissionUtils.isPermissionResultGranted(intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED)))
        // An empty array, as from a cancelled request, is not a grant.
        assertFalse(PermissionUtils.isPermissionResultGranted(intArrayOf()))
    }
}
