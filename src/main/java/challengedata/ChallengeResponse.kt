package challengedata

import models.Challenge

/**
 * Body of a challenge answer, parsed with Gson (BradaLorChallengeRequest, ChallengesRequest) and
 * passed on as the result of the challenges request (q_2 kind 18).
 */
class ChallengeResponse(val challenges: List<Challenge>? = null)
