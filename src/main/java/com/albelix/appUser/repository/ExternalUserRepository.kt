package com.albelix.appUser.repository

import users.UserRepository
import java.util.concurrent.CompletableFuture

/**
 * The member's external (provider) users as seen by the current account.
 */
class ExternalUserRepository private constructor() {

    /** Whether the current account has at least one external user, looked up off the caller's thread. */
    fun hasAnyExternalUsersForCurrentAccountAsync(): CompletableFuture<Boolean> =
        CompletableFuture.supplyAsync { UserRepository.getFirstExternalUserForCurrentAccount() != null }

    companion object {
        private val instance = ExternalUserRepository()

        @JvmStatic
        fun getInstance(): ExternalUserRepository = instance
    }
}
