/*
 * Gathers purchase request fields on a single PurchaseRequestModel through chained setters, and
 * build() hands out that same model. Each setter changes the wrapped model and returns the
 * builder, so order only matters when a setter is called twice, where the last value wins.
 * Parcelling writes only the wrapped model, and CREATOR rebuilds a builder around a model read
 * back by PurchaseRequestModel.CREATOR.
 */
package com.ralvevex.app13807.model.shop.purchase

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Defaults to a new model; passing an existing model lets the builder keep editing it.
 */
class PurchaseRequestBuilder(private val request: PurchaseRequestModel = PurchaseRequestModel()) : Parcelable {

    fun setCreateAsNewClient(createAsNewClient: Boolean): PurchaseRequestBuilder {
        return this.apply { request.createAsNewClient = createAsNewClient }
    }

    /**
     * Turns each confirmed ProductModel into a PurchaseProduct. It copies each component's paid
     * and free selection counts, the picked dimension id (null when none is picked) and the cart
     * quantity, and replaces any earlier product list.
     */
    fun setProducts(confirmedProducts: List<ProductModel>): PurchaseRequestBuilder {
        val products = ArrayList<PurchaseProduct>().apply {
            for (productModel in confirmedProducts) {
                val subProducts = ArrayList<PurchaseSubProduct>().apply {
                    for (component in productModel.components) {
                        add(PurchaseSubProduct(component.productId, component.selectedNotFreeCount, component.selectedFreeCount))
                    }
                }
                add(PurchaseProduct(productModel.id, subProducts, productModel.pickedDimension?.id, productModel.quantityInCart))
            }
        }

        return this.apply { request.products = products }
    }

    fun setPaymentType(paymentType: Int): PurchaseRequestBuilder {
        return this.apply { request.paymentType = paymentType }
    }

    fun setPaymentProvider(paymentProvider: Int): PurchaseRequestBuilder {
        return this.apply { request.paymentProvider = paymentProvider }
    }

    fun setDelivery(delivery: PurchaseDelivery): PurchaseRequestBuilder {
        return this.apply { request.delivery = delivery }
    }

    fun setComment(comment: String): PurchaseRequestBuilder {
        return this.apply { request.comment = comment }
    }

    fun setCouponCode(couponCode: String): PurchaseRequestBuilder {
        return this.apply { request.couponCode = couponCode }
    }

    /**
     * Returns the same model object, not a copy, so setter calls after build() still change the
     * returned request.
     */
    fun build(): PurchaseRequestModel = request

    override fun describeContents() = 0

    /**
     * Hands all writing to the model, so CREATOR must read back exactly what the model writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = request.writeToParcel(dest, 0)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PurchaseRequestBuilder> = object : Parcelable.Creator<PurchaseRequestBuilder> {
            override fun createFromParcel(source: Parcel):PurchaseRequestBuilder  = PurchaseRequestBuilder(PurchaseRequestModel.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<PurchaseRequestBuilder?> = arrayOfNulls(size)
        }
    }
}
