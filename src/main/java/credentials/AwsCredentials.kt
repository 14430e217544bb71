package credentials

import awscredentials.AwsCredentialsEntity

/**
 * The stored identity token and its identity, as callers read them.
 */
class AwsCredentials(@JvmField val token: String?, @JvmField val identity: String?) {

    fun toEntity(id: String): AwsCredentialsEntity = AwsCredentialsEntity(id, token, identity)

    companion object {
        @JvmStatic
        fun fromEntity(entity: AwsCredentialsEntity): AwsCredentials = AwsCredentials(entity.token, entity.identity)
    }
}
