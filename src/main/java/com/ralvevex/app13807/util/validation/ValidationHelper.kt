/*
 * Chains validators given to add. isValid runs them in insertion order and stops at the first
 * failure, because all short-circuits. An empty helper is valid.
 */
package com.ralvevex.app13807.util.validation

class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }

    override fun isValid(): Boolean {
        return validators.all { it.isValid() }
    }
}
