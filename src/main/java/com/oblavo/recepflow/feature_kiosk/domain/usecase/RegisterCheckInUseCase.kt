/*
 * Validates a visitor's name, builds a visitor entity from the form fields, and hands it to the
 * repository to record a check-in with a host and signature path.
 */
package com.oblavo.recepflow.feature_kiosk.domain.usecase

import com.oblavo.recepflow.core.data.local.entity.VisitorEntity
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import javax.inject.Inject

class RegisterCheckInUseCase @Inject constructor(
    private val repository: VisitRepository
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        company: String?,
        hostId: Int?,
        signaturePath: String
    ) {
        // Blank means empty or whitespace only, so a firstName of "  " throws before anything
        // reaches the repository.
        if (firstName.isBlank() || lastName.isBlank()) {
            throw IllegalArgumentException("El nombre y apellidos son obligatorios")
        }

        val newVisitor = VisitorEntity(
            firstName = firstName,
            lastName = lastName,
            company = company ?: ""
        )

        // hostId may be null and is forwarded as it is; a missing company is stored blank.
        repository.registerNewCheckIn(newVisitor, hostId, signaturePath)
    }
}
