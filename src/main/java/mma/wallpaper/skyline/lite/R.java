package mma.wallpaper.skyline.lite;

public final class R {
    public static final class anim {
        public static final int test=0x7f040000;
    }
    public static final class array {
        public static final int cloud_color=0x7f060006;
        public static final int cloud_color_int=0x7f060007;
        public static final int cloud_speed=0x7f060008;
        public static final int cloud_speed_int=0x7f060009;
        public static final int wallpaper_hg=0x7f060004;
        public static final int wallpaper_hg_color=0x7f06000a;
        public static final int wallpaper_hg_color_int=0x7f06000b;
        public static final int wallpaper_hg_int=0x7f060005;
        public static final int wallpaper_himmel=0x7f060000;
        public static final int wallpaper_himmel_int=0x7f060001;
        public static final int wallpaper_sprite=0x7f06000c;
        public static final int wallpaper_sprite_int=0x7f06000d;
        public static final int wallpaper_water=0x7f060002;
        public static final int wallpaper_water_int=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int help=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int LinearLayout04=0x7f080003;
        public static final int TextView014=0x7f080004;
        public static final int buy_button=0x7f08000b;
        public static final int imageView1=0x7f080002;
        public static final int linearLayout1=0x7f080001;
        public static final int linearLayout2=0x7f080007;
        public static final int linearLayout3=0x7f08000c;
        public static final int linearLayout9=0x7f080000;
        public static final int rate_button=0x7f080008;
        public static final int seemore_button=0x7f080009;
        public static final int select_button=0x7f08000a;
        public static final int textView1=0x7f080005;
        public static final int textView10=0x7f080014;
        public static final int textView11=0x7f080015;
        public static final int textView12=0x7f080016;
        public static final int textView13=0x7f080017;
        public static final int textView14=0x7f080020;
        public static final int textView15=0x7f080021;
        public static final int textView16=0x7f080022;
        public static final int textView17=0x7f080023;
        public static final int textView18=0x7f080024;
        public static final int textView19=0x7f080025;
        public static final int textView2=0x7f080018;
        public static final int textView20=0x7f080026;
        public static final int textView21=0x7f080027;
        public static final int textView22=0x7f080029;
        public static final int textView23=0x7f08002a;
        public static final int textView24=0x7f08002b;
        public static final int textView25=0x7f08002c;
        public static final int textView26=0x7f08002d;
        public static final int textView27=0x7f08002e;
        public static final int textView28=0x7f080019;
        public static final int textView29=0x7f08001a;
        public static final int textView3=0x7f08000d;
        public static final int textView30=0x7f08001b;
        public static final int textView31=0x7f08001c;
        public static final int textView32=0x7f08001d;
        public static final int textView33=0x7f08001e;
        public static final int textView34=0x7f08001f;
        public static final int textView35=0x7f080028;
        public static final int textView4=0x7f08000e;
        public static final int textView5=0x7f08000f;
        public static final int textView6=0x7f080010;
        public static final int textView7=0x7f080011;
        public static final int textView8=0x7f080012;
        public static final int textView9=0x7f080013;
        public static final int textView99=0x7f080006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int beschreibung_app=0x7f070002;
        public static final int beschreibung_einstellungen_app=0x7f070005;
        public static final int einst_cat_1=0x7f070006;
        public static final int einst_cat_2=0x7f070007;
        public static final int einst_cat_3=0x7f070008;
        public static final int hello=0x7f070009;
        public static final int name_app=0x7f070000;
        public static final int name_einstellungen_app=0x7f070003;
        public static final int titel_app=0x7f070001;
        public static final int titel_einstellungen_app=0x7f070004;
    }
    public static final class xml {
        public static final int wallpaper=0x7f050000;
        public static final int wallpaper1settings=0x7f050001;
    }
}
