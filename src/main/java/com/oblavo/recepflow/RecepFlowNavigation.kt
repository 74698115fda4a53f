/*
 * Builds the app's navigation graph: one NavHost starts at the welcome route, the welcome screen
 * pushes the check-in, check-out or admin destination, and each of those leaves by popping the
 * back stack.
 */
package com.oblavo.recepflow

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.oblavo.recepflow.feature_admin.presentation.AdminDashboardScreen
import com.oblavo.recepflow.feature_kiosk.presentation.CheckInScreen
import com.oblavo.recepflow.feature_kiosk.presentation.CheckOutScreen
import com.oblavo.recepflow.feature_kiosk.presentation.WelcomeScreen

@Composable
fun RecepFlowNavigation() {
    // Remembered across recompositions, so every callback below acts on the same back stack.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = Screen.Welcome.route
    ) {
        composable(Screen.Welcome.route) {
            WelcomeScreen(
                onNavigateToCheckIn = { navController.navigate(Screen.CheckIn.route) },
                onNavigateToCheckOut = { navController.navigate(Screen.CheckOut.route) },
                onNavigateToAdmin = { navController.navigate(Screen.Admin.route) }
            )
        }
        composable(Screen.CheckIn.route) { 
            // Pops only the top entry, returning to whichever screen opened check-in.
            CheckInScreen(onBackClick = { navController.popBackStack() })
        }
        composable(Screen.Admin.route) {
            // Pops every entry above welcome but keeps welcome itself, so back from admin lands on
            // welcome however many screens were stacked.
            AdminDashboardScreen(
                onBackClick = { 
                    navController.popBackStack(Screen.Welcome.route, inclusive = false) 
                }
            )
        }
        composable(Screen.CheckOut.route) {
            CheckOutScreen(onBackClick = { navController.popBackStack() })
        }
    }
}
