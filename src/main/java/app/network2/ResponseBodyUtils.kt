/*
 * Returns a copy of the response whose body is a StrippedBody over the original content type and
 * source.
 */
package app.network2

import http.HttpResponse

fun HttpResponse.stripBody(): HttpResponse = newBuilder().body(StrippedBody(body().contentType(), body().source())).build()
