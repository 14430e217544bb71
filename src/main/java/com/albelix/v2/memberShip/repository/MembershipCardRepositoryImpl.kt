package com.albelix.v2.memberShip.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.MembershipCard
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Loads the member's card from the membership module's external API (moduleApiUrl), with the
 * member id and club id as query parameters and the access token as bearer token.
 */
class MembershipCardRepositoryImpl(
    private val client: OkHttpClient = OkHttpClient(),
) : MembershipCardRepository {

    suspend fun fetchMembershipCard(
        moduleApiUrl: String,
        memberId: Int,
        accessToken: String?,
        clubId: String?,
    ): Result<MembershipCard> = withContext(Dispatchers.IO) {
        runCatching {
            val url = moduleApiUrl.toHttpUrl().newBuilder()
                .addQueryParameter("memberId", memberId.toString())
                .apply { if (clubId != null) addQueryParameter("clubId", clubId) }
                .build()
            val request = Request.Builder().url(url)
                .apply { if (accessToken != null) header("Authorization", "Bearer $accessToken") }
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw IllegalStateException("Membership card request failed (${response.code})")
                }
                MembershipCard.fromJson(JSONObject(body))
            }
        }
    }

    /** The interface's form of [fetchMembershipCard]; the result is the Result as Any. */
    override suspend fun fetchMembershipCard_yxL6bBk(
        moduleApiUrl: String?,
        memberId: Int,
        accessToken: String?,
        clubId: String?,
    ): Any? = fetchMembershipCard(moduleApiUrl.orEmpty(), memberId, accessToken, clubId)
}
