/*
 * Fetches the see-all list by running FetchSeeAllListLambda with the request and category id on
 * the IO dispatcher, suspending the caller until it finishes.
 */
package com.albelix.v2.fitness.see_all.repository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class SeeAllRepository {
    public final Object fetchSeeAllList(String seeAllRequest, String cateId, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchSeeAllListLambda(seeAllRequest, cateId, null), continuation);
    }
}
