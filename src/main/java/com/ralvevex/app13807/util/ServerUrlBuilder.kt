/*
 * Builds server URLs by putting the matching Configuration category base in front of a media or
 * file name; a null name gives null rather than a URL.
 */
package com.ralvevex.app13807.util

import com.ralvevex.app13807.Configuration

fun imageUrl(imageName: String?) = imageName?.let { "${Configuration.SERVER_IMAGE_CATEGORY}$imageName" }

fun videoUrl(videoName: String?) = videoName?.let { "${Configuration.SERVER_VIDEO_CATEGORY}$videoName" }

fun audioUrl(audioName: String?) = audioName?.let { "${Configuration.SERVER_SOUND_CATEGORY}$audioName" }

fun fileUrl(fileName: String?) = fileName?.let { "${Configuration.SERVER_FILES_CATEGORY}$fileName" }
