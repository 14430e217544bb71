/*
 * Groups shared helpers: an English ordinal suffix for a day number, a bridge from a suspending
 * block to a CompletableFuture on the IO dispatcher, and getKunjiFrom, which decrypts Base64 AES
 * input with a key recovered from the bundled bg_doodle.svg asset.
 */
package com.albelix.v2.utility

import android.content.Context
import android.util.Base64
import java.util.concurrent.CompletableFuture
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.future.future

object AppUtils {
    /**
     * SupervisorJob keeps one failing block from cancelling the scope's other futures.
     */
    private val ioScope = CoroutineScope(SupervisorJob()+Dispatchers.IO)
    fun getOrdinalSuffix(day: Int): String {
        // Numbers ending in 11–13 take "th" despite their last digit, so 112 gives "th" but 122
        // gives "nd".
        return if (day % 100 in 11..13) {
            "th"
        } else {
            when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
    }

    fun <T> runAsync(block: suspend () -> T): java.util.concurrent.CompletableFuture<T> {
        return ioScope.future {
            block()
        }
    }
    fun getKunjiFrom(input: String,context:Context):String{
        return try {
            val newSvg = context.assets.open("bg_doodle.svg").use { it.readBytes() }
            val doodle = Base64.decode(input, Base64.DEFAULT)
            val key= DoodleDecoder(newSvg).decodedValue
            val keyData = try {
                // The decoded doodle text is itself Base64, and its UTF-8 bytes become the AES
                // key, so they must be 16, 24 or 32 bytes long.
                key.let { Base64.decode(it, Base64.DEFAULT).toString(Charsets.UTF_8) }
            } catch (e: Exception) {
                null
            }

            keyData?.let {
                val key = it.toByteArray()
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
                // A wrong key or damaged input makes doFinal throw, and the outer catch turns that
                // into an empty string.
                val decryptedData = cipher.doFinal(doodle)
               decryptedData.toString(Charsets.UTF_8)
            }
            ?:""

        } catch (e: Exception) {
            ""
        }

    }

}
