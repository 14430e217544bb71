package auth;

/**
 * The result a GS token request (the provider token fetch for a profile) hands to its listener on
 * success: the token. Listeners check that the result is of this type before logging the
 * GS_TOKEN_SUCCESS event; the token fetch then resumes its caller with token.
 */
public class TokenResponse {

    public String token;
}
