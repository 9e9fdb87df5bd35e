/*
 * Plain holder of the video name and share text for ShareVideoExecutor.
 */
package com.ralvevex.app13807.executor

class ShareVideo(val videoName: String, val shareText: String)
