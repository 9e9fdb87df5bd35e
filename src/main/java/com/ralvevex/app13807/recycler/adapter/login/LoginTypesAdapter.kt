/*
 * Feeds the list of login types to a RecyclerView of social login buttons. Every holder shares the
 * same BaseContract and click callback.
 */
package com.ralvevex.app13807.recycler.adapter.login

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.network.LoginTypeModel
import com.ralvevex.app13807.util.extension.android.inflate

class LoginTypesAdapter(
        private val baseContract: BaseContract,
        private val onSocialLoginClicked: (LoginTypeModel) -> Unit) : RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes: MutableList<LoginTypeModel>

    init {
        this.loginTypes = ArrayList()
    }

    /**
     * Despite its name, this replaces the current list instead of appending to it, then redraws
     * every row.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * RecyclerView passes the view type in this second parameter. It is not read, because every
     * row uses the same item layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LoginSocialViewHolder {
        return LoginSocialViewHolder(viewGroup.inflate(R.layout.item_social_login),
                baseContract, onSocialLoginClicked)
    }

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }

    override fun getItemCount(): Int {
        return loginTypes.size
    }
}
