/*
 * Holds one feedback form as Gson parses it from JSON, and lets it pass between Android components
 * as a Parcelable. Each of the three question lists goes into the parcel as a count followed by
 * that many parcelable entries. CREATOR reads the lists back in the same order, then the name, the
 * two enums by constant name, the active flag and the application id. The parcel carries no field
 * names, so any field added or reordered must change writeToParcel and createFromParcel together.
 */
package com.ralvevex.app13807.model.feedback.feedbackmodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.feedback.EmojiQuestion
import com.ralvevex.app13807.model.feedback.RadioQuestion
import com.ralvevex.app13807.model.feedback.SimpleQuestion
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName gives the JSON key Gson uses for that property, and the two enum properties
 * take their JSON values from the annotations on their constants.
 */
data class FeedbackModel(@SerializedName("feedbackId")
                         val feedbackId: Int,
                         @SerializedName("simpleQuestions")
                         val simpleQuestions: List<SimpleQuestion>,
                         @SerializedName("radioQuestions")
                         val radioQuestions: List<RadioQuestion>,
                         @SerializedName("emojiQuestions")
                         val emojiQuestions: List<EmojiQuestion>,
                         @SerializedName("name")
                         val name: String?,
                         @SerializedName("type")
                         val type: FeedbackTarget,
                         @SerializedName("typeOfShow")
                         val typeOfShow: FeedbackShowPlace,
                         @SerializedName("isActive")
                         val isActive: Boolean,
                         @SerializedName("applicationId")
                         val applicationId: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feedbackId)

        // The size goes first so the reader knows how many entries to read, and an empty list
        // writes just 0.
        parcel.writeInt(simpleQuestions.size)
        simpleQuestions.forEach { question -> parcel.writeParcelable(question, flags) }

        parcel.writeInt(radioQuestions.size)
        radioQuestions.forEach { question -> parcel.writeParcelable(question, flags) }

        parcel.writeInt(emojiQuestions.size)
        emojiQuestions.forEach { question -> parcel.writeParcelable(question, flags) }

        parcel.writeString(name)
        // Enums are written as their constant names, so the reader's valueOf works only while both
        // sides have the same constants.
        parcel.writeString(type.name)
        parcel.writeString(typeOfShow.name)
        // The boolean is written as 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(applicationId)
    }

    companion object CREATOR : Parcelable.Creator<FeedbackModel> {
        override fun createFromParcel(parcel: Parcel): FeedbackModel {
            val feedbackId = parcel.readInt()

            val simpleSize = parcel.readInt()
            // The capacity is set from the count, and each entry is read with this class's loader
            // so the question classes can be found.
            val simpleQuestions = ArrayList<SimpleQuestion>(simpleSize)
            for (i in 0 until simpleSize) {
                simpleQuestions.add(parcel.readParcelable(FeedbackModel::class.java.classLoader))
            }

            val radioSize = parcel.readInt()
            val radioQuestions = ArrayList<RadioQuestion>(radioSize)
            for (i in 0 until radioSize) {
                radioQuestions.add(parcel.readParcelable(FeedbackModel::class.java.classLoader))
            }

            val emojiSize = parcel.readInt()
            val emojiQuestions = ArrayList<EmojiQuestion>(emojiSize)
            for (i in 0 until emojiSize) {
                emojiQuestions.add(parcel.readParcelable(FeedbackModel::class.java.classLoader))
            }

            // The arguments after the lists read the parcel in the order writeToParcel wrote it,
            // so their order here matters.
            return FeedbackModel(feedbackId,
                    simpleQuestions,
                    radioQuestions,
                    emojiQuestions,
                    parcel.readString(),
                    FeedbackTarget.valueOf(parcel.readString()),
                    FeedbackShowPlace.valueOf(parcel.readString()),
                    parcel.readInt() != 0,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<FeedbackModel?> {
            return arrayOfNulls(size)
        }
    }
}
