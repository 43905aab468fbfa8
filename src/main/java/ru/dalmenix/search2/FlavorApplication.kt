/*
 * Installs the flavor implementation into AppFlavor before the base context is attached.
 */
package ru.dalmenix.search2

import android.content.Context

import app.links.TaborApplication2

import flavor.AppFlavor

import variant.FlavorImpl

open class FlavorApplication : TaborApplication2() {

    final override fun attachBaseContext(base: Context) {
        AppFlavor.implementation = FlavorImpl()
        super.attachBaseContext(base)
    }
}
