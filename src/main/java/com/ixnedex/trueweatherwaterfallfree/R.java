package com.ixnedex.trueweatherwaterfallfree;

public final class R {
    public static final class array {
        public static final int SI_units=0x7f050004;
        public static final int SI_units_values=0x7f050005;
        public static final int camera_modes=0x7f050002;
        public static final int camera_modes_values=0x7f050003;
        public static final int darkness=0x7f050016;
        public static final int darkness_values=0x7f050017;
        public static final int double_tap=0x7f050008;
        public static final int double_tap_values=0x7f050009;
        public static final int frame_rate=0x7f05000c;
        public static final int frame_rate_values=0x7f05000d;
        public static final int language=0x7f050012;
        public static final int language_values=0x7f050013;
        public static final int loc_mode=0x7f05000e;
        public static final int loc_mode_values=0x7f05000f;
        public static final int moon_scale=0x7f05001e;
        public static final int moon_scale_values=0x7f05001f;
        public static final int provider=0x7f050014;
        public static final int provider_values=0x7f050015;
        public static final int scene_dark=0x7f050010;
        public static final int scene_dark_values=0x7f050011;
        public static final int scene_scale=0x7f05001a;
        public static final int scene_scale_values=0x7f05001b;
        public static final int text_pos=0x7f050006;
        public static final int text_pos_values=0x7f050007;
        public static final int text_scale=0x7f05001c;
        public static final int text_scale_values=0x7f05001d;
        public static final int themes=0x7f050018;
        public static final int themes_values=0x7f050019;
        public static final int triple_tap=0x7f05000a;
        public static final int triple_tap_values=0x7f05000b;
        public static final int wallpaper_times=0x7f050000;
        public static final int wallpaper_times_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int weather_icon=0x7f020000;
    }
    public static final class id {
        public static final int check_show_demo=0x7f070009;
        public static final int frame_rate=0x7f070001;
        public static final int get_full=0x7f07000b;
        public static final int gpu_load=0x7f070003;
        public static final int hires_check=0x7f070002;
        public static final int itemCheckBox=0x7f070007;
        public static final int low_graphics=0x7f070004;
        public static final int more_ixnedex=0x7f07000a;
        public static final int save=0x7f07000c;
        public static final int scroll=0x7f070008;
        public static final int textView=0x7f070000;
        public static final int textView1=0x7f070005;
        public static final int thumbImage=0x7f070006;
    }
    public static final class layout {
        public static final int advance_settings=0x7f030000;
        public static final int gridimage=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int advance_set=0x7f060009;
        public static final int app_name=0x7f060000;
        public static final int app_settings=0x7f060001;
        public static final int autumn=0x7f06001e;
        public static final int blue_light=0x7f06002c;
        public static final int camera=0x7f06000c;
        public static final int cities_txt=0x7f060028;
        public static final int city_txt=0x7f06000d;
        public static final int darkness=0x7f06002b;
        public static final int data_size=0x7f06002f;
        public static final int description=0x7f060027;
        public static final int double_tap=0x7f060017;
        public static final int enable_effect=0x7f060006;
        public static final int enter_city=0x7f06000e;
        public static final int enter_city2=0x7f06000f;
        public static final int frame_rate=0x7f060020;
        public static final int full_version=0x7f060031;
        public static final int gpu_load_txt=0x7f06000a;
        public static final int hires_color=0x7f060004;
        public static final int info_text_pos=0x7f060026;
        public static final int information_txt=0x7f060015;
        public static final int language=0x7f060029;
        public static final int location=0x7f060014;
        public static final int low_graphics=0x7f060025;
        public static final int moon_phase_txt=0x7f06001a;
        public static final int moon_txt=0x7f060019;
        public static final int more_ixnedex=0x7f060030;
        public static final int my_location=0x7f060012;
        public static final int note=0x7f06000b;
        public static final int provider=0x7f06002a;
        public static final int scale_moon=0x7f06002e;
        public static final int scene_scale=0x7f06002d;
        public static final int scroll_size=0x7f060005;
        public static final int seasons=0x7f06001b;
        public static final int show_city=0x7f060024;
        public static final int show_deg=0x7f060016;
        public static final int show_demo=0x7f060032;
        public static final int show_feels_like=0x7f060021;
        public static final int show_humidity=0x7f060023;
        public static final int show_wind=0x7f060022;
        public static final int spring=0x7f06001c;
        public static final int summer=0x7f06001d;
        public static final int test_str=0x7f060010;
        public static final int text_save=0x7f060011;
        public static final int tip_change=0x7f060007;
        public static final int triple_tap=0x7f060018;
        public static final int unit_txt=0x7f060013;
        public static final int ixnedex=0x7f060008;
        public static final int wallpaper_time=0x7f060002;
        public static final int wallpaper_time_summary=0x7f060003;
        public static final int winter=0x7f06001f;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
