package com.ralvevex.app13807.model.account.usermodel

/**
 * The user a new chat room is opened with.
 */
data class User(val id: Int,
                val firstName: String?,
                val lastName: String?)
