package streams

import java.io.InputStream

/** Helpers for input streams the app reads once. */
object StreamReaders {

    /** Reads the stream to its end, discarding the bytes, and closes it. */
    @JvmStatic
    fun consume(stream: InputStream) {
        stream.use { it.readBytes() }
    }
}
