/*
 * Implements PrivacyManager over an AppContext, adding no members of its own.
 */
package app.privacy

import app.di2.AppContext

class PrivacyManagerImpl(private val context: AppContext) : PrivacyManager
