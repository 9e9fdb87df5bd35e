/*
 * Adapts an address container to BaseValidator by delegating the check to its own areInputsValid
 * method.
 */
package com.ralvevex.app13807.util.validation

import com.ralvevex.app13807.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {

    override fun isValid(): Boolean {
        return addressContainer.areInputsValid()
    }
}
