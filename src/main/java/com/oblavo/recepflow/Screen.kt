/*
 * Fixed route strings that the navigation graph registers and navigates by.
 */
package com.oblavo.recepflow

sealed class Screen(val route: String) {
    object Welcome : Screen("welcome")
    object CheckIn : Screen("check_in")
    object CheckOut : Screen("check_out")
    object Admin : Screen("admin")
}
