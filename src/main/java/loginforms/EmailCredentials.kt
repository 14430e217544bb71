package loginforms

/** What the member typed to log in with an email code; the email is logged with the outcome. */
class EmailCredentials(val email: String?)
