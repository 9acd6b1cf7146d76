package app.account

import app.api.AccountApi
import app.api.RemoteDataSource

/** The user's account on the app's server. */
class AccountService(
    private val accountApi: AccountApi,
    private val remoteDataSource: RemoteDataSource,
)
