/*
 * Account operations written in the Kotlin suspend calling convention: each method takes a
 * trailing Continuation and returns either its finished result or the COROUTINE_SUSPENDED marker,
 * resuming the continuation later in that case.
 */
package app.account;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;

import kotlin.coroutines.Continuation;

import profile.MemberProfile;

public interface UserRepository {
    /**
     * In the shown implementation this completes with Unit rather than with any value from the
     * request.
     */
    Object deleteAccount(String userId, String token, Continuation continuation);

    Object fetchBLToken(BLModule module, MemberProfile profile, Continuation continuation);

    Object fetchGSToken(GSActivityModule module, MemberProfile profile, Continuation continuation);

    Object fetchLegendToken(LegendModule module, MemberProfile profile, Continuation continuation);

    Object getAccountDeleteSetup(String moduleId, Continuation continuation);

    Object getAccountProviderSettings(String providerId, Continuation continuation);

    Object getUserProfile(String userId, String token, String providerType, Continuation continuation);
}
