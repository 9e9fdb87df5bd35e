/*
 * Plain class holding an immutable id and like count; equality is by reference.
 */
package com.ralvevex.app13807.model.feed

class FeedModelMock(
    val id: Int,
    val likesCount: Int
)
