/*
 * Contract for collage views: the caller supplies a MenuController and then a list of server
 * attachments to lay out.
 */
package com.ralvevex.app13807.view.collage;

import com.ralvevex.app13807.activity.menu.MenuController;
import com.ralvevex.app13807.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {
    void setMenuController(MenuController menuController);
    void setAttachments(List<ServerAttachment> attachments);
}
