package awscredentials

/**
 * The stored row of table aws_credentials: the identity token and the identity it belongs to.
 * The table holds at most one row, under a fixed id.
 */
data class AwsCredentialsEntity(
    val id: String,
    val token: String?,
    val identity: String?
)
