package com.albelix.v2.fitness.see_all.repository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import qm.d_2;

public final class SeeAllRepository {
    public final Object fetchSeeAllList(String seeAllRequest, String cateId, d_2 continuation) {
        // The fetch runs on the IO dispatcher, and the caller suspends until it returns its
        // result.
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchSeeAllListLambda(seeAllRequest, cateId, null), continuation);
    }
}
