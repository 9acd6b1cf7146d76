/*
 * Holds the account service and a dispatcher behind AccountRepository; it declares no members.
 */
package app.data.repository

import app.account.AccountService
import app.domain.AccountRepository
import kotlinx.coroutines.CoroutineDispatcher

class AccountRepositoryImpl(
    private val accountService: AccountService,
    private val dispatcher: CoroutineDispatcher,
) : AccountRepository
