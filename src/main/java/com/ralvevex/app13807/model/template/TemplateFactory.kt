/*
 * Turns a style selection into the concrete template object for one area of the app, returned as
 * its abstract type so callers only use the abstract contract. Each method is a single when over
 * an enum and constructs a new instance on every call, so no template is cached or shared between
 * calls. Most methods switch on TemplateType; the menu switches on MenuType and private login on
 * PrivateLoginTemplateType. Where a when lists every constant without else, adding an enum value
 * stops compilation until a branch is added, while the two methods with else fail only at run
 * time.
 */
package com.ralvevex.app13807.model.template

import com.ralvevex.app13807.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app13807.model.settings.appstyle.TemplateType
import com.ralvevex.app13807.model.settings.menu.MenuType
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13807.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app13807.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app13807.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app13807.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app13807.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app13807.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app13807.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app13807.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app13807.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app13807.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app13807.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app13807.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app13807.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app13807.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app13807.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app13807.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app13807.model.template.violet.VioletBookingTemplate
import com.ralvevex.app13807.model.template.violet.VioletFeedTemplate
import com.ralvevex.app13807.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app13807.model.template.violet.VioletMenuTemplate
import com.ralvevex.app13807.model.template.violet.VioletShopTemplate

/**
 * Stateless singleton whose methods read no fields, so they can be called in any order and from
 * anywhere.
 */
object TemplateFactory {

    /**
     * For example BLUEBERRY yields a BlueberryFeedTemplate; the shop, gallery and booking
     * factories below follow the same three-way mapping by style.
     */
    fun createFeedTemplate(typeId: TemplateType): AbstractFeedTemplate =
        when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryFeedTemplate()
            TemplateType.SUBSTANCE -> SubstanceFeedTemplate()
            TemplateType.VIOLET_DREAMS -> VioletFeedTemplate()
        }

    fun createShopTemplate(typeId: TemplateType): AbstractShopTemplate =
        when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryShopTemplate()
            TemplateType.SUBSTANCE -> SubstanceShopTemplate()
            TemplateType.VIOLET_DREAMS -> VioletShopTemplate()
        }

    fun createGalleryTemplate(typeId: TemplateType): AbstractGalleryTemplate =
        when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryGalleryTemplate()
            TemplateType.SUBSTANCE -> SubstanceGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> VioletGalleryTemplate()
        }

    /**
     * Keyed by MenuType rather than TemplateType, and ESSENTIAL is the value that selects the
     * Blueberry menu, so the menu style is picked from a separate value than the other templates.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate =
            when (menuType) {
                MenuType.ESSENTIAL -> BlueberryMenuTemplate()
                MenuType.SUBSTANCE -> SubstanceMenuTemplate()
                MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
            }

    fun createBookingTemplate(typeId: TemplateType): AbstractBookingTemplate =
        when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryBookingTemplate()
            TemplateType.SUBSTANCE -> SubstanceBookingTemplate()
            TemplateType.VIOLET_DREAMS -> VioletBookingTemplate()
        }

    /**
     * Only BLUEBERRY and SUBSTANCE have a main template; any other value, such as VIOLET_DREAMS,
     * throws IllegalArgumentException, so callers must not pass it here.
     */
    fun createMainTemplate(typeId: TemplateType): AbstractMainTemplate =
        when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryMainTemplate()
            TemplateType.SUBSTANCE -> SubstanceMainTemplate()
            else -> throw IllegalArgumentException("Main template type is not support")
        }

    /**
     * Same restriction as the main template: VIOLET_DREAMS or any value other than BLUEBERRY and
     * SUBSTANCE throws IllegalArgumentException.
     */
    fun createLoginTemplate(typeId: TemplateType): AbstractLoginTemplate =
        when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryLoginTemplate()
            TemplateType.SUBSTANCE -> SubstanceLoginTemplate()
            else -> throw IllegalArgumentException("Login template type is not support")
        }

    /**
     * Private login styles use their own enum, with LOGIN_ONE and LOGIN_TWO each mapped to its own
     * template and no failing branch.
     */
    fun createPrivateLoginTemplate(typeId: PrivateLoginTemplateType): AbstractPrivateLoginTemplate =
        when (typeId) {
            PrivateLoginTemplateType.LOGIN_ONE -> LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> LoginTwoTemplate()
        }
}
