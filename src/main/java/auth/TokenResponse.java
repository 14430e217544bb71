package auth;

/**
 * The result a GS token request (the provider token fetch for a profile) hands to its listener on
 * success. Listeners only check that the result is of this type before logging the
 * GS_TOKEN_SUCCESS event; they read nothing from it.
 */
public class TokenResponse {
}
