/*
 * A single function object that chooses, by a fixed index, one of many small unrelated lambdas.
 * They cover navigation argument and option builders, Compose semantics setters, a LazyListState
 * factory, crash_table row readers, a PROCESS_TEXT activity query, Context unwrapping,
 * NavDestination walks and character predicates. Each branch casts obj without checking, so a
 * caller must pass the type that its index expects, or a ClassCastException is thrown. Branches
 * that only configure a receiver return Unit.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.verticalScrollAxisRange
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.AnimBuilder
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.albelix.mfFavourite.repository.FavouriteDaoProvider
import crash.CrashRecord
import wrap.ScrollMaxLambda

/**
 * The index is fixed for the object's lifetime: values 0 to 28 select a branch, and any other
 * value falls through to the colon test.
 */
class SessionsMiscLambda(@JvmField val index: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (index) {
            // Declares a navigation argument of string type with no default value.
            0 -> {
                val builder = obj as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }
            // A Boolean navigation argument that defaults to false, so a route may leave it out.
            1 -> {
                val builder = obj as NavArgumentBuilder
                builder.type = NavType.BoolType
                builder.defaultValue = false
                Unit
            }
            // Exposes the node to accessibility services as a button described as Retry.
            2 -> {
                val semanticsPropertyReceiver = obj as SemanticsPropertyReceiver
                semanticsPropertyReceiver.role = Role.Button
                semanticsPropertyReceiver.contentDescription = "Retry"
                Unit
            }
            3 -> {
                (obj as SemanticsPropertyReceiver).contentDescription = "Error icon"
                Unit
            }
            // Marks the node as a heading so that screen readers can move between headings.
            4 -> {
                (obj as SemanticsPropertyReceiver).heading()
                Unit
            }
            // Assertive live region: changes to this node are announced at once and interrupt
            // current speech.
            5 -> {
                (obj as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Assertive
                Unit
            }
            // A traversal group with a vertical scroll range, where ScrollAxisRange takes a
            // current-value supplier, a max-value supplier and reverseScrolling, which is false
            // here.
            6 -> {
                val semanticsPropertyReceiver = obj as SemanticsPropertyReceiver
                semanticsPropertyReceiver.isTraversalGroup = true
                semanticsPropertyReceiver.verticalScrollAxisRange =
                    ScrollAxisRange(FavouriteDaoProvider(18), ScrollMaxLambda(19), false)
                Unit
            }
            // Groups the node's children for accessibility traversal order, without a scroll
            // range.
            7 -> {
                (obj as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            // Builds a LazyListState from a two-element list: element 0 is the first visible item
            // index and element 1 its scroll offset, so [5, 120] starts at item 5, shifted by 120
            // pixels.
            8 -> {
                val list = obj as List<*>
                LazyListState(list[0] as Int, list[1] as Int)
            }
            // Prints the throwable's stack trace to standard error and returns Unit.
            9 -> {
                (obj as Throwable).printStackTrace()
                Unit
            }
            // Marks a container whose children are mutually exclusive selectable items, as in a
            // radio group.
            10 -> {
                (obj as SemanticsPropertyReceiver).selectableGroup()
                Unit
            }
            // Reads every crash_table row into a CrashRecord, and the finally block closes the
            // statement even when a column lookup or step throws.
            11 -> {
                val statement = (obj as SQLiteConnection).prepare("SELECT * FROM crash_table")
                try {
                    // Column indices are looked up by name once, so the table's column order does
                    // not matter, and a missing column throws.
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val timestampColumn = getColumnIndexOrThrow(statement, "timestamp")
                    val stackTraceColumn = getColumnIndexOrThrow(statement, "stackTrace")
                    val reasonColumn = getColumnIndexOrThrow(statement, "reason")
                    val threadColumn = getColumnIndexOrThrow(statement, "thread")
                    val userIdColumn = getColumnIndexOrThrow(statement, "userId")
                    val buildNumberColumn = getColumnIndexOrThrow(statement, "buildNumber")
                    val osVersionColumn = getColumnIndexOrThrow(statement, "osVersion")
                    val appVersionColumn = getColumnIndexOrThrow(statement, "appVersion")
                    val isSyncedColumn = getColumnIndexOrThrow(statement, "isSynced")
                    val metaDataColumn = getColumnIndexOrThrow(statement, "metaData")
                    val crashRecords = ArrayList<CrashRecord>()
                    // step() moves to the next row and returns false after the last one, so an
                    // empty table gives an empty list.
                    while (statement.step()) {
                        val crashRecord = CrashRecord()
                        // id is read as a Long and narrowed to Int without a null check.
                        crashRecord.id = statement.getLong(idColumn).toInt()
                        crashRecord.timestamp = if (statement.isNull(timestampColumn)) null else statement.getLong(timestampColumn)
                        crashRecord.stackTrace = if (statement.isNull(stackTraceColumn)) null else statement.getText(stackTraceColumn)
                        crashRecord.reason = if (statement.isNull(reasonColumn)) null else statement.getText(reasonColumn)
                        crashRecord.thread = if (statement.isNull(threadColumn)) null else statement.getText(threadColumn)
                        crashRecord.userId = if (statement.isNull(userIdColumn)) null else statement.getText(userIdColumn)
                        crashRecord.buildNumber = if (statement.isNull(buildNumberColumn)) null else statement.getText(buildNumberColumn)
                        crashRecord.osVersion = if (statement.isNull(osVersionColumn)) null else statement.getText(osVersionColumn)
                        crashRecord.appVersion = if (statement.isNull(appVersionColumn)) null else statement.getText(appVersionColumn)
                        // isSynced is stored as an integer: NULL stays null, 0 becomes false, and
                        // any other value, such as 1 or 2, becomes true.
                        val synced: Int? = if (statement.isNull(isSyncedColumn)) null else statement.getLong(isSyncedColumn).toInt()
                        crashRecord.isSynced = if (synced != null) synced != 0 else null
                        crashRecord.metaData = if (statement.isNull(metaDataColumn)) null else statement.getText(metaDataColumn)
                        crashRecords.add(crashRecord)
                    }
                    crashRecords
                } finally {
                    statement.close()
                }
            }
            // Uses the same row mapping as branch 11 but only for rows where isSynced = 0; rows
            // whose isSynced is NULL do not match, because NULL = 0 is not true in SQL.
            12 -> {
                val statement = (obj as SQLiteConnection).prepare("SELECT * FROM crash_table WHERE isSynced = 0")
                try {
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val timestampColumn = getColumnIndexOrThrow(statement, "timestamp")
                    val stackTraceColumn = getColumnIndexOrThrow(statement, "stackTrace")
                    val reasonColumn = getColumnIndexOrThrow(statement, "reason")
                    val threadColumn = getColumnIndexOrThrow(statement, "thread")
                    val userIdColumn = getColumnIndexOrThrow(statement, "userId")
                    val buildNumberColumn = getColumnIndexOrThrow(statement, "buildNumber")
                    val osVersionColumn = getColumnIndexOrThrow(statement, "osVersion")
                    val appVersionColumn = getColumnIndexOrThrow(statement, "appVersion")
                    val isSyncedColumn = getColumnIndexOrThrow(statement, "isSynced")
                    val metaDataColumn = getColumnIndexOrThrow(statement, "metaData")
                    val crashRecords = ArrayList<CrashRecord>()
                    while (statement.step()) {
                        val crashRecord = CrashRecord()
                        crashRecord.id = statement.getLong(idColumn).toInt()
                        crashRecord.timestamp = if (statement.isNull(timestampColumn)) null else statement.getLong(timestampColumn)
                        crashRecord.stackTrace = if (statement.isNull(stackTraceColumn)) null else statement.getText(stackTraceColumn)
                        crashRecord.reason = if (statement.isNull(reasonColumn)) null else statement.getText(reasonColumn)
                        crashRecord.thread = if (statement.isNull(threadColumn)) null else statement.getText(threadColumn)
                        crashRecord.userId = if (statement.isNull(userIdColumn)) null else statement.getText(userIdColumn)
                        crashRecord.buildNumber = if (statement.isNull(buildNumberColumn)) null else statement.getText(buildNumberColumn)
                        crashRecord.osVersion = if (statement.isNull(osVersionColumn)) null else statement.getText(osVersionColumn)
                        crashRecord.appVersion = if (statement.isNull(appVersionColumn)) null else statement.getText(appVersionColumn)
                        val synced: Int? = if (statement.isNull(isSyncedColumn)) null else statement.getLong(isSyncedColumn).toInt()
                        crashRecord.isSynced = if (synced != null) synced != 0 else null
                        crashRecord.metaData = if (statement.isNull(metaDataColumn)) null else statement.getText(metaDataColumn)
                        crashRecords.add(crashRecord)
                    }
                    crashRecords
                } finally {
                    statement.close()
                }
            }
            // Lists activities that accept PROCESS_TEXT for plain text, keeping this app's own
            // entries and filtering those of other apps.
            13 -> {
                val context = obj as Context
                val packageManager = context.packageManager
                // Passing 0 as the flags applies no extra match flags to the query.
                val queryIntentActivities = packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0
                )
                // The list is presized to the query result, which is the most entries that can
                // pass the filter.
                val resolveInfos = ArrayList<ResolveInfo>(queryIntentActivities.size)
                for (resolveInfo in queryIntentActivities) {
                    // Activities of other apps must be exported and their permission granted.
                    if (context.packageName != resolveInfo.activityInfo.packageName) {
                        val activityInfo = resolveInfo.activityInfo
                        // An activity of another app that is not exported cannot be started from
                        // this app, so it is skipped.
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        // A permission-guarded activity is kept only when this app holds that
                        // permission.
                        if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            continue
                        }
                    }
                    resolveInfos.add(resolveInfo)
                }
                resolveInfos
            }
            // Unwraps one ContextWrapper layer, and a Context that is not a wrapper gives null, so
            // repeated calls walk the chain until null.
            14 -> {
                val context = obj as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            // Behaves the same as branch 14.
            15 -> {
                val context = obj as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            // Animation resource 0 means no animation, so entering and exiting play none.
            16 -> {
                val animBuilder = obj as AnimBuilder
                animBuilder.enter = 0
                animBuilder.exit = 0
                Unit
            }
            // Saves the state of the popped destinations so that a later navigate with
            // restoreState can bring it back.
            17 -> {
                (obj as PopUpToBuilder).saveState = true
                Unit
            }
            // Creates a NavControllerViewModel; the creation extras are only cast and never read.
            18 -> {
                obj as CreationExtras
                NavControllerViewModel()
            }
            // The same one-level unwrap as branch 14, written with a nullable wrapper.
            19 -> {
                val context = obj as Context
                val wrapper = if (context is ContextWrapper) context else null
                wrapper?.baseContext
            }
            // Returns the context itself when it is an Activity, otherwise null.
            20 -> {
                val context = obj as Context
                if (context is Activity) context else null
            }
            // The destination's parent graph, which is null for the root graph.
            21 -> (obj as NavDestination).parent
            // For a graph, returns its start destination node; for a non-graph destination, or
            // when the start node is not found, returns null.
            22 -> {
                val navDestination = obj as NavDestination
                if (navDestination is NavGraph) navDestination.findNode(navDestination.startDestinationId) else null
            }
            // Throws NullPointerException when the destination has no route.
            23 -> {
                val navDestination = obj as NavDestination
                navDestination.route!!
            }
            // Leaves every popUpTo option at its default.
            24 -> {
                obj as PopUpToBuilder
                Unit
            }
            // Navigating to a destination already on top of the back stack does not add a second
            // copy.
            25 -> {
                (obj as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            // Character predicates: branches 26 and 27 both match '-', branch 28 matches 'T' or
            // 't', and the else branch matches ':'.
            26 -> (obj as Char) == '-'
            27 -> (obj as Char) == '-'
            28 -> {
                val charValue = obj as Char
                charValue == 'T' || charValue == 't'
            }
            else -> (obj as Char) == ':'
        }
    }
}
