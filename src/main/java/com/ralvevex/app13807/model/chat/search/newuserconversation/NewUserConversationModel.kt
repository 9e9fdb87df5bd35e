/*
 * A user with whom a new conversation can be started, filled from JSON by Gson. The memberType
 * default of 0 applies to Kotlin constructor calls.
 */
package com.ralvevex.app13807.model.chat.search.newuserconversation

import com.ralvevex.app13807.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName

data class NewUserConversationModel(
    @SerializedName("firstName")
    var firstName:  String?,
    @SerializedName("id")
    var id:         Int,
    @SerializedName("imageName")
    var imageName:  String?,
    @SerializedName("lastName")
    var lastName:   String?,
    @SerializedName("memberType")
    var memberType: Int = 0
) : BaseChatSearchModel() {

    /**
     * Fixed view type 1 sets these rows apart from conversation results.
     */
    override fun getViewType(): Int {
        return 1
    }
}
