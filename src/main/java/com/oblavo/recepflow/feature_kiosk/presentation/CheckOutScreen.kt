package com.oblavo.recepflow.feature_kiosk.presentation

import androidx.compose.runtime.Composable


@Composable
fun CheckOutScreen(onBackClick: () -> Unit) {
}
