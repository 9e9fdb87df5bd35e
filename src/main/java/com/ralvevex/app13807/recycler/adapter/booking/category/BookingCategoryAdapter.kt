/*
 * Shows booking categories, inflating each row from the layout the menu controller's booking
 * template supplies and passing the controller to every view holder. Tapping a row opens that
 * category's booking services, and setBookingCategories replaces the whole list.
 */
package com.ralvevex.app13807.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.BookingCategory
import com.ralvevex.app13807.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BookingCategoryViewHolder>() {
    private val bookingCategories = mutableListOf<BookingCategory>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        // The row layout is not fixed here. It is read from the booking template each time a view
        // holder is created.
        val view = LayoutInflater.from(parent.context).inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(), parent, false)

        return BookingCategoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        // The list is read when the tap happens, at the index from this bind, and that category's
        // id and title go to goBookingServices.
        holder.itemView.setOnClickListener { menuController.navigationController.goBookingServices(bookingCategories[position].id, bookingCategories[position].title) }
    }

    override fun getItemCount(): Int = bookingCategories.size

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
