package app.clicks

/** A screen that can load its content again after a failure (DelegatingHandler 10's retry button). */
interface ScreenController {
    fun retry()
}
