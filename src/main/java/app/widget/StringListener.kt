package app.widget

/** Receives a text value. */
interface StringListener {
    fun onString(value: String)
}
