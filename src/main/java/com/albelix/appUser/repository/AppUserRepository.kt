package com.albelix.appUser.repository

import profile.MemberProfile
import users.UserRepository
import java.util.concurrent.CompletableFuture

/**
 * The app's stored users (the MF user and the external provider users), written off the caller's
 * thread; callers wait on the future with a timeout.
 */
class AppUserRepository private constructor() {

    /** Stores the user, replacing the one stored for the same provider. */
    fun saveModelAsync(user: MemberProfile): CompletableFuture<Void> =
        CompletableFuture.runAsync { UserRepository.save(user) }

    /** Removes every stored user (used when the user is logged out). */
    fun deleteAllAsync(): CompletableFuture<Void> =
        CompletableFuture.runAsync {
            val users = ArrayList(UserRepository.getAllExternalUsers())
            UserRepository.getMFUserForCurrentAccount()?.let { users.add(it) }
            for (user in users) {
                UserRepository.removeUserByProvider(user.providerId)
            }
        }

    companion object {
        private val instance = AppUserRepository()

        @JvmStatic
        fun getInstance(): AppUserRepository = instance
    }
}
