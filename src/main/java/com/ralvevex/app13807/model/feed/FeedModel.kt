/*
 * Holds one feed post, mapped by Gson from server JSON through the @SerializedName keys, and
 * carries it between Android components as a Parcelable. writeToParcel writes every constructor
 * property in declaration order, and CREATOR.createFromParcel reads them back in that same order
 * straight into the constructor, so the two sequences must be changed together. Booleans travel as
 * 1 or 0 ints. Nullable nested objects get a presence int in front, and lists carry a presence int
 * plus a size before their elements. Nested types supply their own writeToParcel and CREATOR, so
 * their layouts must stay consistent too.
 */
package com.ralvevex.app13807.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.model.Owner
import com.ralvevex.app13807.model.account.OwnerType
import com.ralvevex.app13807.model.account.TaggedUser
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.shop.coupon.CouponFeed
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName

data class FeedModel(
    @SerializedName("feedViewType") var feedViewType: Int,
    @SerializedName("createdOn") var createdOn: Long,
    @SerializedName("isOnlyForLoggedUsers") var isOnlyForLoggedUsers: Boolean,
    @SerializedName("isWithTitle") var isWithTitle: Boolean,
    @SerializedName("title") var title: String? = null,
    @SerializedName("visibilityType") var visibilityType: Int,
    @SerializedName("pinnedDateTime") var pinnedDateTime: Long,
    @SerializedName("imageName") var imageName: String? = null,
    @SerializedName("videoName") var videoName: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("description") var description: String?,
    @SerializedName("location") var location: Location? = null,
    @SerializedName("id") var id: Int,
    @SerializedName("ownerType") var ownerType: OwnerType,
    @SerializedName("isFixed") var isFixed: Boolean,
    @SerializedName("owner") var feedOwner: Owner?,
    @SerializedName("isLiked") var isLiked: Boolean,
    @SerializedName("amountOfLikes") var likesCount: Int,
    @SerializedName("amountOfComments") var commentsCount: Int,
    @SerializedName("amountOfReports") var amountOfReports: Int,
    @SerializedName("openGraph") var openGraph: OpenGraph? = null,
    @SerializedName("attachments") var attachments: List<ServerAttachment>?,
    @SerializedName("product") var productModel: ProductModel? = null,
    @SerializedName("event") var eventModel: Event? = null,
    @SerializedName("booking") var booking: NewsPostBooking? = null,
    @SerializedName("coupon") var couponFeed: CouponFeed? = null,
    @SerializedName("taggedUsers") var taggedUsers: List<TaggedUser>? = null,
    var isLikeBlocked: Boolean = true
) : Parcelable {

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // flag is forwarded only to writeParcelable for the product, and the hand-written nested
    // writes pass 0.
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.apply {
            writeInt(feedViewType)
            writeLong(createdOn)
            // Booleans are stored as ints, and the reader turns any non-zero int back into true.
            writeInt(if (isOnlyForLoggedUsers) 1 else 0)
            writeInt(if (isWithTitle) 1 else 0)
            writeString(title)
            writeInt(visibilityType)
            writeLong(pinnedDateTime)
            writeString(imageName)
            writeString(videoName)
            writeString(url)
            writeString(description)

            // Presence marker: 1 means a Location blob follows, while 0 means nothing follows and
            // the reader yields null, which keeps every later read aligned.
            if (location != null) {
                writeInt(1)
                location?.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            writeInt(id)
            // The enum is stored by constant name, and OwnerType.valueOf on the read side throws
            // if that name is not a constant of OwnerType.
            writeString(ownerType.name)
            writeInt(if (isFixed) 1 else 0)

            if (feedOwner != null) {
                writeInt(1)
                feedOwner?.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            writeInt(if (isLiked) 1 else 0)
            writeInt(likesCount)
            writeInt(commentsCount)
            writeInt(amountOfReports)

            if (openGraph != null) {
                writeInt(1)
                openGraph?.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }

            // Lists write a marker, a count, then the items. Two attachments give 1, 2,
            // attachment, attachment, and a null list gives just 0. An empty list gives 1, 0 and
            // is read back as an empty list, not null.
            if (attachments != null) {
                writeInt(1)
                writeInt(attachments!!.size)
                for (attachment in attachments!!) {
                    attachment.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }

            // writeParcelable records the class name and handles null itself, so no presence
            // marker is written here, and the reader uses readParcelable to match.
            writeParcelable(productModel, flag)

            if (eventModel != null) {
                writeInt(1)
                eventModel?.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }

            if (booking != null) {
                writeInt(1)
                booking?.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }

            // Java serialization also encodes null on its own, so the coupon needs no presence
            // marker.
            writeSerializable(couponFeed)

            if (taggedUsers != null) {
                writeInt(1)
                writeInt(taggedUsers!!.size)
                for (user in taggedUsers!!) {
                    user.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }

            writeInt(if (isLikeBlocked) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedModel> = object : Parcelable.Creator<FeedModel> {
            // Arguments are read positionally in constructor order, which mirrors the write order
            // above. Adding or moving a property means editing both sides at the same position.
            override fun createFromParcel(`in`: Parcel): FeedModel {
                return FeedModel(
                    `in`.readInt(),
                    `in`.readLong(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) Location.CREATOR.createFromParcel(`in`) else null,
                    `in`.readInt(),
                    OwnerType.valueOf(`in`.readString()),
                    `in`.readInt() != 0,
                    if (`in`.readInt() != 0) Owner.CREATOR.createFromParcel(`in`) else null,
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    if (`in`.readInt() != 0) OpenGraph.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) {
                        // The count read here tells how many attachment blobs to consume, so the
                        // parcel cursor ends exactly where the product data begins.
                        val attSize = `in`.readInt()
                        val attachments = ArrayList<ServerAttachment>(attSize)

                        for (i in 0 until attSize) {
                            attachments.add(ServerAttachment.CREATOR.createFromParcel(`in`))
                        }

                        attachments
                    } else {
                        null
                    },
                    `in`.readParcelable<ProductModel>(FeedModel::class.java.classLoader),
                    if (`in`.readInt() != 0) Event.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) NewsPostBooking.CREATOR.createFromParcel(`in`) else null,
                    `in`.readSerializable() as CouponFeed?,
                    if (`in`.readInt() != 0) {
                        val attSize = `in`.readInt()
                        val taggedUsers = ArrayList<TaggedUser>(attSize)

                        for (i in 0 until attSize) {
                            taggedUsers.add(TaggedUser.CREATOR.createFromParcel(`in`))
                        }

                        taggedUsers
                    } else {
                        null
                    },
                    `in`.readInt() != 0
                )
            }

            // Returns an array of nulls of the requested size, which the framework fills.
            override fun newArray(size: Int): Array<FeedModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
