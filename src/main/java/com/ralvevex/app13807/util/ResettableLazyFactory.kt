/*
 * Builds a ResettableLazy from a manager and an initializer. Java callers reach it as
 * ResettableLazyKt.resettableLazy.
 */
@file:JvmName("ResettableLazyKt")

package com.ralvevex.app13807.util

fun <PROPTYPE> resettableLazy(manager: ResettableLazyManager, init: () -> PROPTYPE): ResettableLazy<PROPTYPE> = ResettableLazy(manager, init)
