/*
 * Sets up the home screen with toolbar, drawer and loader, passing true to initDrawer where the
 * page screen passes false.
 */
package com.ixronix.wpnews.activity

import android.os.Bundle

import com.ixronix.wpnews.R

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initToolbar()
        initDrawer(true)
        initLoader()
    }
}
