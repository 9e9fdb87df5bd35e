package com.ralvevex.app13807.model.shop.productdetails

import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

/**
 * Wraps a mutable list of ProductModel entries that starts empty.
 */
data class ProductCartStorageModel(

        var productModels: ArrayList<ProductModel> = arrayListOf()
)
