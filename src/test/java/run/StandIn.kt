package run

import app.club.AppSession
import clubstub.ClubStubServer
import java.util.Base64

/**
 * Starts [server] and points the app at it, with the app's own token (the splash gets it at start),
 * unsigned and valid for an hour, which the authenticated requests need.
 */
fun useStandIn(server: ClubStubServer) {
    val port = server.start(0)
    AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
    // The AppSync client keeps the address it was built with: the next one is built for this stand-in.
    com.albelix.utils.AppSyncClientProvider.client = null
    val now = System.currentTimeMillis() / 1000
    val encoder = Base64.getUrlEncoder().withoutPadding()
    AppSession.getInstance().setIdentityToken(encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
        encoder.encodeToString("{\"iat\":$now,\"exp\":${now + 3600}}".toByteArray()) + ".")
}
