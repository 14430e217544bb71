package listeners

/** A scanner screen, told the text of each code it reads. */
interface ScanResultListener {
    fun onStringScanned(text: String)
}
