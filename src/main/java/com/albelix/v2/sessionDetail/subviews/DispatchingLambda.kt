package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.core.d1_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.q2_2
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.compose.composable

import app.clicks.TaskRunnable
import app.conversation.ConversationDao
import app.conversation.MessageDao
import app.fitness.navigation.ChallengesNavBuilder
import cache.CacheDao
import com.albelix.v2.sessions.ui.SessionsMiscLambda
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import entities.CacheItem
import history.HistoryDao
import routes.ChallengeRoute
import tasks.TaskExecutor

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

import java.util.concurrent.CompletableFuture

import kotlin.jvm.internal.Ref

import r0.t0_2

import t1.l1_2

// Shared lambda class; kind selects which body runs.
class DispatchingLambda(
    val kind: Int,
    val captured: Any?,
    val secondCaptured: Any?,
) : Function1<Any?, Any> {

    /**
     * A kind above 12 (or a negative one) falls to the last branch. Each kind casts captured,
     * secondCaptured and p1 to fixed types, so mismatched values throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val truncateAtIndex = captured as l2_2
            val pendingLayoutResult = secondCaptured as l2_2
            val layoutResult = p1 as l1_2
            // Only the first layout is kept: once a result is pending or a truncation index is
            // set, later layouts are ignored until the read-more effect clears the pending result.
            if ((truncateAtIndex.getValue_3() as Int?) == null && (pendingLayoutResult.getValue_3() as l1_2?) == null) {
                pendingLayoutResult.setValue(layoutResult)
            }
            Unit
        }

        1 -> {
            val lifecycleOwner = captured as LifecycleOwner
            val viewModel = secondCaptured as SessionsViewModelContract
            val lifecycleObserver = androidx.compose.material3.internal.a_2(viewModel, 5)
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            d1_2(16, lifecycleOwner, lifecycleObserver)
        }

        2 -> {
            val destination = captured as NavDestination
            val navController = secondCaptured as NavController
            (p1 as NavOptionsBuilder).anim(SessionsMiscLambda(16))
            // Destinations that are not NavGraph get only the animation and no popUpTo.
            if (destination is NavGraph) {
                // Pop up to the start destination unless the current parent is already in the hierarchy.
                val hierarchy = destination.hierarchy.iterator()
                while (true) {
                    if (hierarchy.hasNext()) {
                        val hierarchyDestination = hierarchy.next() as NavDestination
                        // With no current destination the parent is null and never matches, so the
                        // loop ends in popUpTo.
                        if (hierarchyDestination == navController.currentDestination?.parent) {
                            break
                        }
                    } else {
                        p1.popUpTo(navController.graph.findStartDestination().id, SessionsMiscLambda(17))
                        break
                    }
                }
            }
            Unit
        }

        3 -> {
            val firstLaunch = captured as Ref.BooleanRef
            var shouldNavigate = true
            // Returns false exactly once, on the first p1 equal to secondCaptured. After the flag
            // is set, every call returns true.
            if (!firstLaunch.element) {
                val destinationFirstTimeRef = secondCaptured
                if (p1 == destinationFirstTimeRef) {
                    firstLaunch.element = true
                    shouldNavigate = false
                }
            }
            shouldNavigate
        }

        4 -> {
            val mutex = captured as kotlinx.coroutines.sync.f_2
            val claimedOwner = secondCaptured as kotlinx.coroutines.sync.b_2
            // Unlocks with the owner held by secondCaptured.
            mutex.unlock(claimedOwner.owner)
            Unit
        }

        5 -> {
            val executor = captured as TaskExecutor
            val job = secondCaptured as TaskRunnable
            TaskExecutor.onJobCompleted(executor, job)
        }

        6 -> {
            val future = captured as CompletableFuture<Any?>
            val deferred = secondCaptured as kotlinx.coroutines.Deferred<*>
            try {
                // Anything thrown by deferred.b() completes the future exceptionally instead of
                // escaping the callback.
                future.complete(deferred.getCompleted())
            } catch (cause: Throwable) {
                future.completeExceptionally(cause)
            }
            Unit
        }

        // Kinds 7 to 11 return whatever the DAO save call returns.
        7 -> CacheDao.saveList(captured as CacheDao, secondCaptured as List<*>, p1 as androidx.sqlite.SQLiteConnection)
        8 -> CacheDao.saveItem(captured as CacheDao, secondCaptured as CacheItem, p1 as androidx.sqlite.SQLiteConnection)
        9 -> HistoryDao.saveList(captured as HistoryDao, secondCaptured as List<*>, p1 as androidx.sqlite.SQLiteConnection)
        10 -> ConversationDao.saveList(captured as ConversationDao, secondCaptured as List<*>, p1 as androidx.sqlite.SQLiteConnection)
        11 -> MessageDao.saveList(captured as MessageDao, secondCaptured as List<*>, p1 as androidx.sqlite.SQLiteConnection)

        12 -> {
            val userId = captured as String
            val navController = secondCaptured as NavHostController
            // The route pattern is the route key followed by the title and widgetId path
            // parameters.
            (p1 as NavGraphBuilder).composable(
                q2_2.D(ChallengeRoute.SEE_ALL_CHALLENGE.key, "/{title}/{widgetId}"),
                content = z0.o_2.composableLambdaInstance(
                    -1608671848,
                    true,
                    ChallengesNavBuilder(userId, navController, 0)
                )
            )
            Unit
        }

        else -> (captured as t0_2).c(p1, secondCaptured as String)
    }
}
