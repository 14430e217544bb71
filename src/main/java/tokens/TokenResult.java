package tokens;

/**
 * A provider token fetched for a screen (the GS token for the profile, ActionRunnable 0/10).
 */
public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
