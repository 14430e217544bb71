/*
 * Runs one of several unrelated callbacks through a single Function1 class: kind, fixed at
 * construction, picks the branch, and captured and secondCaptured hold that branch's two values,
 * which are cast to the types the branch expects. p1 is the call argument, and some branches
 * ignore it. A kind paired with the wrong captured types fails with ClassCastException only when
 * invoked. Branches return Unit, a Boolean, or whatever the delegated call returns.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.core.d1_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.q2_2
import androidx.lifecycle.k0_2
import androidx.navigation.compose.s_2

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

import h4.e1_2
import h4.f0_2
import h4.i1_2
import h4.j1_2
import h4.m1_2
import h4.r1_2

import java.util.concurrent.CompletableFuture

import kotlin.jvm.internal.q0_2

import r0.t0_2

import t1.l1_2

// Shared lambda class; kind selects which body runs.
class DispatchingLambda(
    val kind: Int,
    val captured: Any?,
    val secondCaptured: Any?,
) : Function1<Any?, Any> {

    /**
     * Every kind outside 0 to 12 falls through to the else branch.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val truncateAtIndex = captured as l2_2
            val pendingLayoutResult = secondCaptured as l2_2
            val layoutResult = p1 as l1_2
            // The layout result is stored only while both captured states read null, so once
            // either is set, later layout results are dropped.
            if ((truncateAtIndex.getValue_3() as Int?) == null && (pendingLayoutResult.getValue_3() as l1_2?) == null) {
                pendingLayoutResult.setValue(layoutResult)
            }
            Unit
        }

        1 -> {
            val lifecycleOwner = captured as k0_2
            val viewModel = secondCaptured as SessionsViewModelContract
            val lifecycleObserver = androidx.compose.material3.internal.a_2(viewModel, 5)
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver)
            // The observer is added to the owner's lifecycle first, and then the same owner and
            // observer are passed to d1_2, whose result is returned.
            d1_2(16, lifecycleOwner, lifecycleObserver)
        }

        2 -> {
            val destination = captured as e1_2
            val navController = secondCaptured as f0_2
            (p1 as r1_2).anim(SessionsMiscLambda(16))
            if (destination is i1_2) {
                // Pop up to the start destination unless the current parent is already in the hierarchy.
                val hierarchy = e1_2.Companion.getHierarchy(destination).iterator()
                while (true) {
                    if (hierarchy.hasNext()) {
                        val hierarchyDestination = hierarchy.next() as e1_2
                        // If getCurrentDestination() returns null, the right side is null. Each
                        // hierarchy entry is cast to non-null e1_2, so nothing matches and the pop
                        // below runs.
                        if (hierarchyDestination == navController.getCurrentDestination()?.parent) {
                            break
                        }
                    } else {
                        p1.popUpTo(i1_2.Companion.findStartDestination(navController.getGraph()).g(), SessionsMiscLambda(17))
                        break
                    }
                }
            }
            Unit
        }

        3 -> {
            val firstLaunch = captured as q0_2
            var shouldNavigate = true
            // Only one navigation is suppressed. The first call whose p1 equals secondCaptured
            // sets the flag and returns false, and every other call returns true. For example, two
            // calls with the ref give false and then true.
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
            // The owner comes from secondCaptured, and p1 is unused.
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
            val deferred = secondCaptured as kotlinx.coroutines.y0_2
            try {
                // Any Throwable from reading deferred completes the future exceptionally instead
                // of escaping invoke.
                future.complete(deferred.b())
            } catch (cause: Throwable) {
                future.completeExceptionally(cause)
            }
            Unit
        }

        // Kinds 7 to 11 pass p1 as the third argument of the DAO save call and return that call's
        // result.
        7 -> CacheDao.saveList(captured as CacheDao, secondCaptured as List<*>, p1 as t4.b_2)
        8 -> CacheDao.saveItem(captured as CacheDao, secondCaptured as CacheItem, p1 as t4.b_2)
        9 -> HistoryDao.saveList(captured as HistoryDao, secondCaptured as List<*>, p1 as t4.b_2)
        10 -> ConversationDao.saveList(captured as ConversationDao, secondCaptured as List<*>, p1 as t4.b_2)
        11 -> MessageDao.saveList(captured as MessageDao, secondCaptured as List<*>, p1 as t4.b_2)

        12 -> {
            val userId = captured as String
            val navController = secondCaptured as m1_2
            // Passes p1, a route string built from SEE_ALL_CHALLENGE.key plus the title and
            // widgetId segments, and content from ChallengesNavBuilder that captures userId and
            // navController.
            s_2.a(
                p1 as j1_2,
                q2_2.D(ChallengeRoute.SEE_ALL_CHALLENGE.key, "/{title}/{widgetId}"),
                null,
                z0.o_2.composableLambdaInstance(
                    -1608671848,
                    true,
                    ChallengesNavBuilder(userId, navController, 0)
                ),
                254
            )
            Unit
        }

        else -> (captured as t0_2).c(p1, secondCaptured as String)
    }
}
