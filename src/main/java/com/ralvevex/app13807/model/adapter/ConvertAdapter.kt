/*
 * Generic one-way conversion contract: convert turns an R into a T.
 */
package com.ralvevex.app13807.model.adapter

interface ConvertAdapter<T, R> {
    fun convert(obj: R): T
}
