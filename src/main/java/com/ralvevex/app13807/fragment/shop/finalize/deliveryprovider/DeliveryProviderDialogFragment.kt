/*
 * Shows a bottom sheet that lists delivery providers and hands the chosen one to a callback.
 * newInstance stores the list in the arguments bundle and the callback in a field. Once the view
 * exists, initRecycler reads the list back from the arguments and fills a lazily built adapter,
 * which gets the host activity as MenuController together with the callback. The host must be a
 * MenuActivity, and the close icon dismisses the sheet.
 */
package com.ralvevex.app13807.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13807.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class DeliveryProviderDialogFragment: BottomSheetDialogFragment() {

    companion object {
        /**
         * Bundle key for the provider list: setUpFragment writes under it and initRecycler reads
         * under it.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>,
                        listener: (deliveryProvider: DeliveryProvider) -> Unit) : DeliveryProviderDialogFragment {
            val deliveryProviderDialogFragment = DeliveryProviderDialogFragment()
            deliveryProviderDialogFragment.setUpFragment(deliveryProviders, listener)
            return deliveryProviderDialogFragment
        }
    }

    private lateinit var menuController: MenuController
    /**
     * Set only by newInstance; a dialog that the system recreated keeps this no-op.
     */
    private var onSelectDeliveryProviderListener: (deliveryProvider: DeliveryProvider) -> Unit = {}

    /**
     * Built on first read, which happens in initRecycler after onCreate has set menuController;
     * reading it before onCreate would throw because menuController is lateinit.
     */
    val recyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the hosting activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initRecycler()
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener{
            dismiss()
        }
    }

    private fun initRecycler() {
        // Read from arguments rather than a field, so the list is still there after the fragment
        // is recreated; it is null if no arguments were set.
        val deliveryProviders = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            setLayoutManager(layoutManager)
            setAdapter(recyclerAdapter)
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
        }
        // Items are added after the adapter is attached to the RecyclerView.
        recyclerAdapter.addAll(deliveryProviders)
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>,
                              onSelectDeliveryProviderListener: (deliveryProvider: DeliveryProvider) -> Unit) {
        // Must be set before recyclerAdapter is first read, as the adapter keeps the listener it gets.
        this.onSelectDeliveryProviderListener = onSelectDeliveryProviderListener
        val args = Bundle()
        args.putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        // Arguments must be assigned before the fragment is added to a FragmentManager.
        arguments = args
    }
}
