/*
 * Carries out login work for one module: fetching login settings, sending a one-time code to an
 * email, checking that code, and validating a login response. Each of these four suspending
 * methods runs its own lambda object on Dispatchers.getIO() through withContext. saveMemberProfile
 * turns a ProfileJsonCodec into a MemberProfile and stores it through UserRepository.
 */
package com.albelix.v2.login.repository;

import app.club.AppSession;

import gk.ProfileJsonCodec;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import users.UserRepository;
import kotlin.Unit;
import profile.MemberProfile;

public final class LoginRepository {
    private final com.albelix.module.Module module;

    public LoginRepository(com.albelix.module.Module module) {
        this.module = module;
    }

    /**
     * Returns the same field as getAnalyticsSource.
     */
    public static final com.albelix.module.Module getModule(LoginRepository repository) {
        return repository.module;
    }

    /** The module login events are logged under. */
    public static final com.albelix.module.Module getAnalyticsSource(LoginRepository repository) {
        return repository.module;
    }

    public static final void saveMemberProfile(LoginRepository repository, ProfileJsonCodec response) {
        com.albelix.module.Module module = repository.module;
        // A null module and a null provider id from the module both end up as "", so MemberProfile
        // never gets a null provider id.
        String providerId = module != null ? module.getProviderIdAsString() : null;
        if (providerId == null) {
            providerId = "";
        }
        // A null id gives a null member id; otherwise the id is written in decimal, so 42L becomes
        // "42".
        Long id = response.getId();
        // address, token and every field after providerType are left null
        UserRepository.save(new MemberProfile(providerId, id != null ? String.valueOf(id.longValue()) : null,
                response.getEmail(), response.getFirstName(), response.getLastName(), response.getEmail(), null, null,
                AppSession.getClientId(), "Magicline", null, null, null, null, null, null, null, null));
    }

    /**
     * Whatever the lambda produces, or the suspension marker, is returned unchanged.
     */
    public final Object fetchLoginSettings(kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchLoginSettingsLambda(this, null), continuation);
    }

    public final Object sendOTPToEmail(String email, boolean resend, kotlin.coroutines.Continuation continuation) {
        Object o = BuildersKt.withContext(Dispatchers.getIO(), new SendOtpToEmailLambda(email, resend, this, null), continuation);
        // When withContext suspends, the marker has to go back to the caller as is; otherwise the
        // lambda's result is dropped and Unit is returned.
        if (o == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return o;
        }
        return Unit.INSTANCE;
    }

    public final Object validateOTP(String otp, String email, kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ValidateOtpLambda(this, otp, email, null), continuation);
    }

    /**
     * The response is handed to the lambda, and only Unit or the suspension marker comes back.
     */
    public final Object validateLogin(ProfileJsonCodec response, kotlin.coroutines.Continuation continuation) {
        Object o = BuildersKt.withContext(Dispatchers.getIO(), new ValidateLoginLambda(this, response, null), continuation);
        if (o == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return o;
        }
        return Unit.INSTANCE;
    }

}
