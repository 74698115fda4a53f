package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.runtime.Composable


@Composable
fun AdminHostsScreen() {
}
