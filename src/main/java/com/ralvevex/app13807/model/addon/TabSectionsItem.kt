/*
 * Tab section with buttons, attachments, a description and a title, loaded by Gson and passable
 * through a Parcel. Each list is written as its size followed by every element, and the Parcel
 * constructor reads the fields back in exactly that order, so the two must change together.
 * isCheckedToShare is declared in the body, so it is left out of equals, hashCode, copy and the
 * Parcel, and a rebuilt item starts unchecked.
 */
package com.ralvevex.app13807.model.addon

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

data class TabSectionsItem(
        @SerializedName(value = "id")
        val id: Int,
        @SerializedName(value = "buttons")
        val buttons: List<ButtonsItem>,
        @SerializedName(value = "attachments")
        val attachments: List<ServerAttachment>,
        @SerializedName(value = "description")
        val description: String,
        @SerializedName(value = "displayButtonsAsLink")
        val displayButtonsAsLink: Boolean,
        @SerializedName(value = "title")
        val title: String
) : Parcelable {

    /**
     * Whether the user ticked this section for the e-mail share; kept here so a rebound row shows it.
     */
    var isCheckedToShare = false

    /**
     * Each list is rebuilt by reading its count and then calling the element CREATOR that many
     * times; a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            mutableListOf<ButtonsItem>().apply {
                repeat(parcel.readInt()) {
                    add(ButtonsItem.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<ServerAttachment>().apply {
                repeat(parcel.readInt()) {
                    add(ServerAttachment.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()
    )

    /**
     * Builds a preview from the first attachment only: an IMAGE returns its fileName, any other
     * type returns its thumbnail, and an empty list returns null. For example, [VIDEO with
     * thumbnail t, IMAGE a] returns t.
     */
    fun getImagePreview(): String? {
        val firstAttachment = attachments.firstOrNull()

        return if (firstAttachment != null) {
            (if (firstAttachment.type == ServerAttachmentType.IMAGE) {
                firstAttachment.fileName
            } else {
                firstAttachment.thumbnail
            })
        } else {
            null
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(buttons.size)
        buttons.forEach {
            // Elements are written inline with flags 0 and no class name, so reading them back
            // needs the concrete element CREATOR.
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(attachments.size)
        attachments.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(description)
        // Writes the Boolean as 1 or 0, because the read side turns any nonzero int into true.
        parcel.writeInt(if (displayButtonsAsLink) 1 else 0)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TabSectionsItem> = object : Parcelable.Creator<TabSectionsItem> {
            override fun createFromParcel(parcel: Parcel): TabSectionsItem {
                return TabSectionsItem(parcel)
            }

            override fun newArray(size: Int): Array<TabSectionsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
