/*
 * Field-less class that signals by its type alone; nothing needs setting before use.
 */
package com.ralvevex.app13807.model.eventbus.chat

class UpdateMenuAdapterEvent
