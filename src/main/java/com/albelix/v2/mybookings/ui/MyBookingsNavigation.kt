package com.albelix.v2.mybookings.ui

import android.content.Context
import android.content.Intent
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.albelix.home.MainActivity

/** Leaving my bookings after a cart payment: back to the main screen, above which the rest closes. */
object MyBookingsNavigation {
    @JvmStatic
    fun navigateToMainActivity(context: Context) {
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The my-bookings route's flag; false when the route leaves it out. */
    @JvmStatic
    fun myBookingsNavArguments(): List<NamedNavArgument> = listOf(
        navArgument("fromCartAfterPaymentSuccess") { type = NavType.BoolType; defaultValue = false },
    )
}
