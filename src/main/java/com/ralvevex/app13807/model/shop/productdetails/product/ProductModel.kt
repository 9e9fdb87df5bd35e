/*
 * Describes a shop product as parsed from JSON, adds cart state in quantityInCart and
 * pickedComponents, and computes a cart total per currency. totalPrice adds the price of
 * pickedDimension, or of the product itself, to the price of the non-free picked components.
 * writeToParcel and CREATOR.createFromParcel must move the same fields in the same order, so a
 * field added to one must go in at the same position in the other.
 */
package com.ralvevex.app13807.model.shop.productdetails.product

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.TotalPriceable
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

open class ProductModel(
        @SerializedName("additionalProducts")
        val additionalProducts: ArrayList<AdditionalProduct> = arrayListOf(),
        @SerializedName("barcode")
        val barcode: String? = null,
        @SerializedName("components")
        val components: ArrayList<Component> = arrayListOf(),
        @SerializedName("descriptions")
        val descriptions: ArrayList<Description>? = null,
        @SerializedName("files")
        val files: ArrayList<GeekFile> = arrayListOf(),
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("isAnyComponent")
        val hasComponents: Boolean = false,
        @SerializedName("isWished")
        var isWished: Boolean = false,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("numberOfFreeComponents")
        val numberOfFreeComponents: Int = 0,
        @SerializedName("productsForSet")
        val productsForSet: ArrayList<AdditionalProduct> = arrayListOf(),
        @SerializedName("quantity")
        val quantity: Int = 0,
        @SerializedName("categoryName")
        val categoryName: String = "",
        @SerializedName("isDeleted")
        val isDeleted: Boolean = false,
        var quantityInCart: Int = 0,
        val pickedComponents: ArrayList<Component> = arrayListOf()) : BaseProductModel(), TotalPriceable {

    /**
     * For example, with currencyId 1, a pickedDimension priced 10.0 with quantityInCart 2 gives
     * 20.0. One picked component priced 3.0 with selectedNotFreeCount 1 adds 3.0, so the result is
     * 23.0.
     */
    override fun totalPrice(currencyId: Int): Double {
        // Read once into a local so the value that is null-checked is the same one whose
        // quantityInCart is used.
        val dimension = pickedDimension
        // Falls back to the product's own quantityInCart times discountedPrice when there is no
        // picked dimension or the dimension has no price in this currency.
        val baseTotal = dimension?.discountedPrice(currencyId)?.let {
            it * dimension.quantityInCart
        } ?: quantityInCart * discountedPrice(currencyId)

        val priceOfComponents = pickedComponents.sumByDouble {
            // A component without a price in this currency adds 0.0 instead of failing, and only
            // its not-free selected count is charged.
            val price = it.prices.find { it.currencyId == currencyId }?.value ?: 0.0
            it.selectedNotFreeCount * price
        }
        return baseTotal + priceOfComponents
    }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Lists are written as a size followed by their elements. AdditionalProduct entries go through
     * writeParcelable, which also records the class, while components, descriptions and files
     * write their fields directly and must be read back with their own creators.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(additionalProducts.size)
        additionalProducts.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(barcode)
        parcel.writeInt(components.size)
        components.forEach { it.writeToParcel(parcel, 0) }
        // apply returns the list, so the 0 presence flag is written only when descriptions is
        // null. Otherwise 1, the size and the elements follow.
        descriptions?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        parcel.writeInt(files.size)
        files.forEach {  it.writeToParcel(parcel, 0) }
        parcel.writeInt(id)
        parcel.writeInt((if (hasComponents) 1 else 0))
        parcel.writeInt(if (isWished) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(numberOfFreeComponents)
        parcel.writeInt(productsForSet.size)
        productsForSet.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(quantity)
        parcel.writeString(categoryName)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(quantityInCart)
        parcel.writeInt(pickedComponents.size)
        pickedComponents.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProductModel> {
            // Each List(n) call reads the count first and then runs its lambda n times in order,
            // consuming exactly the elements written for that list.
            override fun createFromParcel(parcel: Parcel): ProductModel {
                val additionalProducts = ArrayList(List(parcel.readInt()) { (parcel.readParcelable<AdditionalProduct>(ProductModel::class.java.classLoader) as AdditionalProduct) })
                val barCode = parcel.readString()
                val components = ArrayList(List(parcel.readInt()) { Component.CREATOR.createFromParcel(parcel) })
                var descriptions: ArrayList<Description>? = null
                // The presence flag tells a null descriptions list apart from an empty one.
                if (parcel.readInt() != 0) {
                    descriptions = ArrayList(ArrayList(List(parcel.readInt()) { Description.CREATOR.createFromParcel(parcel) }))
                }
                val files = ArrayList(List(parcel.readInt()) { parcelableCreator<GeekFile>().createFromParcel(parcel) })
                // Constructor arguments are evaluated left to right, so these reads follow the
                // write order from id through pickedComponents.
                return ProductModel(additionalProducts, barCode, components, descriptions, files, parcel.readInt(),
                        parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readInt(),
                        ArrayList(List(parcel.readInt()) { (parcel.readParcelable<AdditionalProduct>(ProductModel::class.java.classLoader) as AdditionalProduct) }),
                        parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readInt(),
                        ArrayList(List(parcel.readInt()) { Component.CREATOR.createFromParcel(parcel) }))
            }

            override fun newArray(size: Int): Array<ProductModel?> {
                return Array(size, { null })
            }
        }
    }
}
