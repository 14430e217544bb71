package com.albelix.v2.memberShip.viewmodel

import androidx.lifecycle.ViewModel
import app.club.AppSession
import com.albelix.module.Module
import com.albelix.v2.memberShip.repository.MembershipCardRepositoryImpl
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import users.UserRepository

/**
 * Loads the membership card of the signed-in member (the member id the provider sign-in saved) for
 * the module's API (the module's param1)
 * and publishes Loading, then Success(MembershipCard) or Failure.
 */
class MembershipViewModelImpl(
    private val module: Module?,
    private val repository: MembershipCardRepositoryImpl = MembershipCardRepositoryImpl(),
) : ViewModel(), MembershipViewModel {

    private val _state = MutableStateFlow<UiState>(EmptyState)

    override fun getState(): StateFlow<UiState> = _state

    override fun getModuleName(): String = module?.name.orEmpty()

    /** The initial load (refresh false) keeps a card already loaded; a retry (true) loads again. */
    override suspend fun fetchMembershipCard(refresh: Boolean): Any? {
        if (!refresh && _state.value is Success) return Unit
        _state.value = LoadingState
        val session = AppSession.get()
        val result = repository.fetchMembershipCard(
            module?.param1.orEmpty(),
            UserRepository.getFirstExternalUserForCurrentAccount()?.memberId?.toIntOrNull() ?: 0,
            session.accessToken,
            session.activeClubId.toString(),
        )
        _state.value = result.fold({ Success(it) }, { Failure(it) })
        return Unit
    }
}
