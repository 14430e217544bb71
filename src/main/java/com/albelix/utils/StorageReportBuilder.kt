/*
 * Builds one string by interleaving two index-matched lists, a storage backend value then a code
 * value per index, with no separator.
 */
package com.albelix.utils

/** Builds a string from paired storage entries; the input selects the QA or the production lists. */
class StorageReportBuilder {

    /**
     * Both getters build a fresh four-entry list on every read.
     */
    val `ഉത്പ്പാദനസൂചിക`: List<StorageBackend> get() = listOf(StorageBackend.Plist, StorageBackend.Sqlite, StorageBackend.Realm, StorageBackend.Cloud)
    val `ഗുണനിലവാരപട്ടിക`: List<StorageBackend> get() = listOf(StorageBackend.Custom, StorageBackend.CoreData, StorageBackend.FileSystem, StorageBackend.UserDefaults)

    fun productionReport(): String {
        val parts = mutableListOf<String>()
        val codes = CodeKind.`ഉത്പ്പാദനസൂചിക`
        val backends = `ഉത്പ്പാദനസൂചിക`
        // The loop follows the CodeKind list's size, so the backend list must be at least as long
        // or indexing throws; four pairs give eight parts in the order b0 c0 b1 c1 and so on.
        for (i in 0 until codes.size) {
            parts.add(backends[i].value)
            parts.add(codes[i].value)
        }
        return parts.joinToString("")
    }

    fun qualityReport(): String {
        val parts = mutableListOf<String>()
        val codes = CodeKind.`ഗുണനിലവാരപട്ടിക`
        val backends = `ഗുണനിലവാരപട്ടിക`
        for (i in 0 until codes.size) {
            parts.add(backends[i].value)
            parts.add(codes[i].value)
        }
        return parts.joinToString("")
    }

    /**
     * Any case-insensitive "qa" substring picks the quality lists, so "staging-QA" does. Every
     * other input, the empty string included, gets the production report.
     */
    fun switchAndProcess(input: String): String = when {
        input.contains("qa", ignoreCase = true) -> qualityReport()
        else -> productionReport()
    }
}
