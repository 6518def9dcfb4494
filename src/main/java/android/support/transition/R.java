package android.support.transition;

public final class R {

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_control_corner_material = 2131165282;
        public static final int notification_action_icon_size = 2131165339;
        public static final int notification_action_text_size = 2131165340;
        public static final int notification_big_circle_margin = 2131165341;
        public static final int notification_content_margin_start = 2131165342;
        public static final int notification_large_icon_height = 2131165343;
        public static final int notification_large_icon_width = 2131165344;
        public static final int notification_main_column_padding_top = 2131165345;
        public static final int notification_media_narrow_margin = 2131165346;
        public static final int notification_right_icon_size = 2131165347;
        public static final int notification_right_side_padding_top = 2131165348;
        public static final int notification_small_icon_background_padding = 2131165349;
        public static final int notification_small_icon_size_as_large = 2131165350;
        public static final int notification_subtext_size = 2131165351;
        public static final int notification_top_pad = 2131165352;
        public static final int notification_top_pad_large_text = 2131165353;
    }

    public static final class id {
        public static final int action_container = 2131296289;
        public static final int action_divider = 2131296291;
        public static final int action_image = 2131296292;
        public static final int action_text = 2131296298;
        public static final int actions = 2131296299;
        public static final int async = 2131296307;
        public static final int blocking = 2131296312;
        public static final int chronometer = 2131296340;
        public static final int forever = 2131296400;
        public static final int ghost_view = 2131296401;
        public static final int icon = 2131296406;
        public static final int icon_group = 2131296407;
        public static final int info = 2131296438;
        public static final int italic = 2131296441;
        public static final int line1 = 2131296513;
        public static final int line3 = 2131296514;
        public static final int normal = 2131296539;
        public static final int notification_background = 2131296540;
        public static final int notification_main_column = 2131296541;
        public static final int notification_main_column_container = 2131296542;
        public static final int parent_matrix = 2131296549;
        public static final int right_icon = 2131296559;
        public static final int right_side = 2131296560;
        public static final int save_image_matrix = 2131296563;
        public static final int save_non_transition_alpha = 2131296564;
        public static final int save_scale_type = 2131296565;
        public static final int tag_transition_group = 2131296609;
        public static final int text = 2131296610;
        public static final int text2 = 2131296611;
        public static final int time = 2131296617;
        public static final int title = 2131296618;
        public static final int transition_current_scene = 2131296624;
        public static final int transition_layout_save = 2131296625;
        public static final int transition_position = 2131296626;
        public static final int transition_scene_layoutid_cache = 2131296627;
        public static final int transition_transform = 2131296628;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230924;
        public static final int notification_bg = 2131230925;
        public static final int notification_bg_low = 2131230926;
        public static final int notification_bg_low_normal = 2131230927;
        public static final int notification_bg_low_pressed = 2131230928;
        public static final int notification_bg_normal = 2131230929;
        public static final int notification_bg_normal_pressed = 2131230930;
        public static final int notification_icon_background = 2131230931;
        public static final int notification_template_icon_bg = 2131230932;
        public static final int notification_template_icon_low_bg = 2131230933;
        public static final int notification_tile_bg = 2131230934;
        public static final int notify_panel_notification_icon_bg = 2131230935;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099830;
        public static final int notification_icon_bg_color = 2131099831;
        public static final int ripple_material_light = 2131099843;
        public static final int secondary_text_default_material_light = 2131099845;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int font = 2130968769;
        public static final int fontProviderAuthority = 2130968771;
        public static final int fontProviderCerts = 2130968772;
        public static final int fontProviderFetchStrategy = 2130968773;
        public static final int fontProviderFetchTimeout = 2130968774;
        public static final int fontProviderPackage = 2130968775;
        public static final int fontProviderQuery = 2130968776;
        public static final int fontStyle = 2130968777;
        public static final int fontWeight = 2130968778;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {
        public static final int notification_action = 2131427408;
        public static final int notification_action_tombstone = 2131427409;
        public static final int notification_template_custom_big = 2131427416;
        public static final int notification_template_icon_group = 2131427417;
        public static final int notification_template_part_chronometer = 2131427421;
        public static final int notification_template_part_time = 2131427422;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558534;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624246;
        public static final int TextAppearance_Compat_Notification_Info = 2131624247;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624249;
        public static final int TextAppearance_Compat_Notification_Time = 2131624252;
        public static final int TextAppearance_Compat_Notification_Title = 2131624254;
        public static final int Widget_Compat_NotificationActionContainer = 2131624376;
        public static final int Widget_Compat_NotificationActionText = 2131624377;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968769, 2130968777, 2130968778};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
