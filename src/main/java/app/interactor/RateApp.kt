/*
 * Bundles the app context, top-activity provider and preferences helper that the in-app review
 * flow reads.
 */
package app.interactor

import app.activity.TopActivityProvider
import app.di2.AppContext
import app.preferences.PreferencesHelper

class RateApp(
    val context: AppContext,
    val topActivityProvider: TopActivityProvider,
    val preferencesHelper: PreferencesHelper
) {

}
