package com.albelix.splash

import app.tasks3.TaskDispatcher

/**
 * Posted to a [ModuleLoaderActivity]'s UI thread when its deep-link request answered: the loading
 * state ends and the link is opened with the screen's source.
 */
class SplashRunnable(@JvmField val owner: TaskDispatcher, @JvmField val info: DeepLinkInfo) : Runnable {
    override fun run() {
        val activity = owner.target as ModuleLoaderActivity
        activity.hideLoading()
        activity.openDeepLink(info, activity.sourceInfo)
    }
}
