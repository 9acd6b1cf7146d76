/*
 * Holds the profile API and Gson behind ProfileDataSource; it declares no members.
 */
package app.api

import com.google.gson.Gson

class ProfileDataSourceImpl(
    private val profileApi: ProfileApi,
    private val gson: Gson,
) : ProfileDataSource
