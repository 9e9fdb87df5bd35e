/*
 * Serves as the base for product lists that can be narrowed by a name query. Every loaded product
 * is kept in productsList, and the rows shown are kept in filteredProducts. setData and appendData
 * change the full list and then re-run the stored query, so the filter survives reloads and
 * paging. Positions passed to getItem, and positions in notifications, refer to the filtered list.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    private val productsList = mutableListOf<ProductModel>()
    private var filteredProducts: List<ProductModel> = productsList

    var filterQuery: String = ""
        private set

    val isEmpty: Boolean
        get() {
            return filteredProducts.isEmpty()
        }

    /**
     * Reads the full list, not the filtered one. On an empty list lastIndex is -1 and the lookup
     * throws, so at least one product must be loaded before this is called.
     */
    fun getLastItemId(): Int {
        return productsList[productsList.lastIndex].id
    }

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQuery)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        productsList.indexOfFirst { it.id == productModel.id }
            .takeIf { it != -1 }
            ?.let {
                // Both lists take the new entry, and the notified index is an index in the filtered list.
                productsList[it] = productModel
                val filteredIndex = filteredProducts.indexOfFirst { product -> product.id == productModel.id }
                if (filteredIndex != -1) {
                    // filteredProducts is a read-only List, so the entry is set in a mutable copy,
                    // and that copy then replaces the filtered list.
                    filteredProducts = filteredProducts.toMutableList().also { list -> list[filteredIndex] = productModel }
                    notifyItemChanged(filteredIndex)
                }
            }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQuery)
        notifyDataSetChanged()
    }

    /**
     * Stores the query so later setData and appendData calls reuse it. For example, the query
     * "pie" matches a product named " Apple Pie".
     */
    fun filterList(query: String) {
        this.filterQuery = query

        // The name is lowercased and trimmed and the query is lowercased, so matching ignores case;
        // an empty query matches every product.
        filteredProducts = productsList.filter {
            it.name.toLowerCase().trim().contains(query.toLowerCase())
        }

        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel {
        return filteredProducts[position]
    }

    override fun getItemCount(): Int {
        return filteredProducts.size
    }
}
