package com.ralvevex.app13807.util

/**
 * Each builder returns null for a null name and otherwise appends the name unencoded, so an empty
 * name yields the bare folder URL.
 */
fun imageUrl(imageName: String?) = imageName?.let { "https://cdn.media.example/uploads/images/$imageName" }

fun videoUrl(videoName: String?) = videoName?.let { "https://cdn.media.example/uploads/videos/$videoName" }

fun audioUrl(audioName: String?) = audioName?.let { "https://cdn.media.example/uploads/sounds/$audioName" }

fun fileUrl(fileName: String?) = fileName?.let { "https://cdn.media.example/uploads/files/$fileName" }
