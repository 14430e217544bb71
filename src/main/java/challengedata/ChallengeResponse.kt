package challengedata

/**
 * Body of a challenge answer, parsed with Gson (BradaLorChallengeRequest) and passed on as the
 * result of the challenges request (q_2 kind 18). No caller reads a field of it yet.
 */
class ChallengeResponse
