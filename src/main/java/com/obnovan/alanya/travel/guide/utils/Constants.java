package com.obnovan.alanya.travel.guide.utils;

/**
 * Preference keys and fixed names shared by the screens.
 */
public class Constants {
    public static final String KEY_IS_GET_RESPONSE_FROM_SWITCH_PROVIDER = "is_get_response_from_switch_provider";
    public static final String KEY_SWITCH_DYNAMIC_REFERRAL = "switch_dynamic_referral";
    public static final String KEY_RESPONSE_SWITCH_PROVIDER = "response_switch_provider";
    public static final String SwitchHotelLinkAndroid = "SwitchHotelLinkAndroid";
    public static final String SwitchSwipeLinkParamsAndroid = "SwitchSwipeLinkParamsAndroid";
    public static final String KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG = "is_already_show_app_feedback_dialog";
    public static final String KEY_IS_SHOW_LOVE_POPUP = "is_show_love_popup";
    /** Also the key of the hotel deals links inside the slide response's "data". */
    public static final String KEY_HOTELS_DEALS_LINK = "hotelsDealsLink";
    /** Also the key of the generic hotel links inside the slide response's "data". */
    public static final String KEY_HOTEL_GENERIC_LINKS = "hotelGenericLinks";
    public static final String KEY_SLIDE_POI_DATA = "slide_poi_data";

    public static final String SELECTED_CURRENCY_CODE = "selected_currency_code";
    public static final String DEFAULT_CURRENCY_CODE = "USD";

    public static final String KEY_GYG_EVENT = "is_gyg_event";
    public static final String KEY_GYG_EVENT_NAME = "gyg_tours_opened";
    /** The signed-in user's id; empty while signed out. */
    public static final String KEY_LOGGED_IN_USER_ID = "logged_in_user_id";

    public static final String KEY_IS_CONTENT_LOAD_FROM_LOCAL = "is_content_load_from_local";
    /** Asset folder of the bundled content; joined directly to a node id, so it ends with "/". */
    public static final String world_reduced_content_folder_name = "world_reduced_content/";
}
