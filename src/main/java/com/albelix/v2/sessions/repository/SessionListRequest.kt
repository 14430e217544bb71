/*
 * Fetches a session list in one suspending call. It turns the filter map into JSON, attaches it
 * together with the module id as a data parameter, and runs a NetworkRequest whose MultiHolder
 * resumes the coroutine. Errors while building the JSON are only printed, so the request still
 * runs, possibly without data.
 */
package com.albelix.v2.sessions.repository

import network.NetworkRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun sessionListRequest(
    updatedParams: Map<String, Any>,
    repository: SessionRepositoryImpl
): Result<List<*>> = runCatching {
    suspendCancellableCoroutine<List<*>> { continuation ->
        val request = NetworkRequest(MultiHolder(0, continuation, repository))
        try {
            val filterJSON = JSONObject(updatedParams)
            val finalJSON = JSONObject()
            // An empty map adds no filters key and leaves request.filters unset.
            if (updatedParams.isNotEmpty()) {
                finalJSON.put("filters", filterJSON)
                request.filters = filterJSON
            }
            val module = repository.module
            if (module != null) {
                val moduleId = module.getId()
                if (moduleId != null) {
                    finalJSON.put("moduleId", moduleId.toLong())
                }
            }
            // This overwrites the Long stored just above with module.id as it stands; with no
            // module the value is null.
            finalJSON.put("moduleId", repository.module?.id)
            // With no filters and no moduleId key, no data parameter is sent.
            if (finalJSON.length() > 0) {
                request.putParam("data", finalJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        request.execute()
    }
}
