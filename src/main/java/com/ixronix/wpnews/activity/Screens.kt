/*
 * Declares screens with no code of their own, so all of their behaviour comes from BaseActivity;
 * drawer items start them by class.
 */
package com.ixronix.wpnews.activity

class MenuListActivity : BaseActivity()

class CategoryListActivity : BaseActivity()

class FavouriteListActivity : BaseActivity()

class UpdateActivity : BaseActivity()

class VideoActivity : BaseActivity()

class SettingsActivity : BaseActivity()
