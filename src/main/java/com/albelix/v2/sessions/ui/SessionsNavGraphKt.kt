/*
 * Hosts the sessions navigation graph in Compose, starting at session_list. The graph builder is a
 * CartRowLambda that is created once for each navController, viewModel and module combination,
 * then cast to the NavGraphBuilder receiver type that NavHost expects.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.albelix.module.Module
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import app.compose.wrap.CartRowLambda

@Suppress("UNCHECKED_CAST")
@Composable
fun SessionsNavGraph(
    navController: NavHostController,
    viewModel: SessionsViewModelContract,
    module: Module,
) {
    // The destinations of the graph are registered by CartRowLambda.
    val graphBuilder = remember(navController, viewModel, module) {
        // Created again only when one of the three remember keys changes.
        CartRowLambda(navController, viewModel, module, 29)
    }
    NavHost(
        navController = navController,
        startDestination = "session_list",
        builder = graphBuilder as NavGraphBuilder.() -> Unit,
    )
}
