package com.dorrobex.gyprintlibrary;

public final class R {
    public static final class attr {
        public static final int font = 2130771984;
        public static final int fontProviderAuthority = 2130771977;
        public static final int fontProviderCerts = 2130771980;
        public static final int fontProviderFetchStrategy = 2130771981;
        public static final int fontProviderFetchTimeout = 2130771982;
        public static final int fontProviderPackage = 2130771978;
        public static final int fontProviderQuery = 2130771979;
        public static final int fontStyle = 2130771983;
        public static final int fontWeight = 2130771985;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131165184;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131296256;
        public static final int notification_icon_bg_color = 2131296285;
        public static final int notification_material_background_media_default_color = 2131296286;
        public static final int primary_text_default_material_dark = 2131296289;
        public static final int ripple_material_light = 2131296290;
        public static final int secondary_text_default_material_dark = 2131296291;
        public static final int secondary_text_default_material_light = 2131296292;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230724;
        public static final int compat_button_inset_vertical_material = 2131230725;
        public static final int compat_button_padding_horizontal_material = 2131230726;
        public static final int compat_button_padding_vertical_material = 2131230727;
        public static final int compat_control_corner_material = 2131230728;
        public static final int notification_action_icon_size = 2131230751;
        public static final int notification_action_text_size = 2131230752;
        public static final int notification_big_circle_margin = 2131230753;
        public static final int notification_content_margin_start = 2131230721;
        public static final int notification_large_icon_height = 2131230754;
        public static final int notification_large_icon_width = 2131230755;
        public static final int notification_main_column_padding_top = 2131230722;
        public static final int notification_media_narrow_margin = 2131230723;
        public static final int notification_right_icon_size = 2131230756;
        public static final int notification_right_side_padding_top = 2131230720;
        public static final int notification_small_icon_background_padding = 2131230757;
        public static final int notification_small_icon_size_as_large = 2131230758;
        public static final int notification_subtext_size = 2131230759;
        public static final int notification_top_pad = 2131230760;
        public static final int notification_top_pad_large_text = 2131230761;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837549;
        public static final int notification_bg = 2130837550;
        public static final int notification_bg_low = 2130837551;
        public static final int notification_bg_low_normal = 2130837552;
        public static final int notification_bg_low_pressed = 2130837553;
        public static final int notification_bg_normal = 2130837554;
        public static final int notification_bg_normal_pressed = 2130837555;
        public static final int notification_icon_background = 2130837556;
        public static final int notification_template_icon_bg = 2130837608;
        public static final int notification_template_icon_low_bg = 2130837609;
        public static final int notification_tile_bg = 2130837557;
        public static final int notify_panel_notification_icon_bg = 2130837558;
    }

    public static final class id {
        public static final int action0 = 2131427514;
        public static final int action_container = 2131427511;
        public static final int action_divider = 2131427518;
        public static final int action_image = 2131427512;
        public static final int action_text = 2131427513;
        public static final int actions = 2131427527;
        public static final int async = 2131427341;
        public static final int blocking = 2131427342;
        public static final int cancel_action = 2131427515;
        public static final int chronometer = 2131427523;
        public static final int end_padder = 2131427530;
        public static final int forever = 2131427343;
        public static final int icon = 2131427525;
        public static final int icon_group = 2131427528;
        public static final int info = 2131427524;
        public static final int italic = 2131427344;
        public static final int line1 = 2131427336;
        public static final int line3 = 2131427337;
        public static final int media_actions = 2131427517;
        public static final int message = 2131427455;
        public static final int normal = 2131427345;
        public static final int notification_background = 2131427526;
        public static final int notification_main_column = 2131427520;
        public static final int notification_main_column_container = 2131427519;
        public static final int right_icon = 2131427529;
        public static final int right_side = 2131427521;
        public static final int status_bar_latest_event_content = 2131427516;
        public static final int text = 2131427338;
        public static final int text2 = 2131427339;
        public static final int time = 2131427522;
        public static final int title = 2131427340;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492864;
        public static final int status_bar_notification_info_maxnum = 2131492865;
    }

    public static final class layout {
        public static final int notification_action = 2130968626;
        public static final int notification_action_tombstone = 2130968627;
        public static final int notification_media_action = 2130968628;
        public static final int notification_media_cancel_action = 2130968629;
        public static final int notification_template_big_media = 2130968630;
        public static final int notification_template_big_media_custom = 2130968631;
        public static final int notification_template_big_media_narrow = 2130968632;
        public static final int notification_template_big_media_narrow_custom = 2130968633;
        public static final int notification_template_custom_big = 2130968634;
        public static final int notification_template_icon_group = 2130968635;
        public static final int notification_template_lines_media = 2130968636;
        public static final int notification_template_media = 2130968637;
        public static final int notification_template_media_custom = 2130968638;
        public static final int notification_template_part_chronometer = 2130968639;
        public static final int notification_template_part_time = 2130968640;
    }

    public static final class string {
        public static final int app_name = 2131099649;
        public static final int status_bar_notification_info_overflow = 2131099648;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361792;
        public static final int TextAppearance_Compat_Notification_Info = 2131361793;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361794;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131361805;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131361806;
        public static final int TextAppearance_Compat_Notification_Media = 2131361795;
        public static final int TextAppearance_Compat_Notification_Time = 2131361796;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361797;
        public static final int TextAppearance_Compat_Notification_Title = 2131361798;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361799;
        public static final int Widget_Compat_NotificationActionContainer = 2131361800;
        public static final int Widget_Compat_NotificationActionText = 2131361801;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
        public static final int[] FontFamilyFont = {2130771983, 2130771984, 2130771985};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
