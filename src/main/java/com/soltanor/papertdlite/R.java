package com.soltanor.papertdlite;

public final class R {
    public static final class array {
        public static final int aaa=0x7f050000;
        public static final int mobs_track_1=0x7f050001;
        public static final int mobs_track_2=0x7f050002;
        public static final int mobs_track_3=0x7f050003;
        public static final int mobs_track_4=0x7f050004;
        public static final int mobs_track_5=0x7f050005;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070000;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back2=0x7f020001;
        public static final int back_pressed=0x7f020002;
        public static final int background=0x7f020003;
        public static final int bigclouds=0x7f020004;
        public static final int blue_star=0x7f020005;
        public static final int blue_star_empty=0x7f020006;
        public static final int blue_star_half=0x7f020007;
        public static final int buyfull=0x7f020008;
        public static final int choose_world=0x7f020009;
        public static final int clock=0x7f02000a;
        public static final int cloud=0x7f02000b;
        public static final int credits=0x7f02000c;
        public static final int credits_pressed=0x7f02000d;
        public static final int creditsbg=0x7f02000e;
        public static final int crit=0x7f02000f;
        public static final int deepforest=0x7f020010;
        public static final int dotted=0x7f020011;
        public static final int elfarcher=0x7f020012;
        public static final int empty=0x7f020013;
        public static final int enemy_air=0x7f020014;
        public static final int enemy_air2=0x7f020015;
        public static final int enemy_air3=0x7f020016;
        public static final int enemy_air4=0x7f020017;
        public static final int enemy_boss1=0x7f020018;
        public static final int enemy_boss2=0x7f020019;
        public static final int enemy_boss3=0x7f02001a;
        public static final int enemy_fast1=0x7f02001b;
        public static final int enemy_fast2=0x7f02001c;
        public static final int enemy_fast3=0x7f02001d;
        public static final int enemy_immune1=0x7f02001e;
        public static final int enemy_immune2=0x7f02001f;
        public static final int enemy_immune3=0x7f020020;
        public static final int enemy_normal1=0x7f020021;
        public static final int enemy_normal2=0x7f020022;
        public static final int enemy_normal3=0x7f020023;
        public static final int enemy_strong1=0x7f020024;
        public static final int enemy_strong2=0x7f020025;
        public static final int enemy_strong3=0x7f020026;
        public static final int enemy_tank1=0x7f020027;
        public static final int enemy_tank2=0x7f020028;
        public static final int enemy_tank3=0x7f020029;
        public static final int enemy_tank4=0x7f02002a;
        public static final int enemy_tank5=0x7f02002b;
        public static final int enemy_tank6=0x7f02002c;
        public static final int exit=0x7f02002d;
        public static final int exit_pressed=0x7f02002e;
        public static final int facebook=0x7f02002f;
        public static final int facebook_icon=0x7f020030;
        public static final int fast=0x7f020031;
        public static final int fast_pressed=0x7f020032;
        public static final int fire_dot=0x7f020033;
        public static final int firstlevelhelp=0x7f020034;
        public static final int gamepreviewbg=0x7f020035;
        public static final int heart=0x7f020036;
        public static final int help=0x7f020037;
        public static final int help_pressed=0x7f020038;
        public static final int helpbg=0x7f020039;
        public static final int icon=0x7f02003a;
        public static final int loading=0x7f02003b;
        public static final int locked=0x7f02003c;
        public static final int lockedshop=0x7f02003d;
        public static final int map1=0x7f02003e;
        public static final int map2=0x7f02003f;
        public static final int map3=0x7f020040;
        public static final int menu=0x7f020041;
        public static final int menu_pressed=0x7f020042;
        public static final int menubot=0x7f020043;
        public static final int menubot2=0x7f020044;
        public static final int menumid=0x7f020045;
        public static final int menumid2=0x7f020046;
        public static final int menutop=0x7f020047;
        public static final int menutop2=0x7f020048;
        public static final int money=0x7f020049;
        public static final int one_star=0x7f02004a;
        public static final int open_bigclouds=0x7f02004b;
        public static final int open_deepforest=0x7f02004c;
        public static final int paper=0x7f02004d;
        public static final int paper1=0x7f02004e;
        public static final int paper10=0x7f02004f;
        public static final int paper11=0x7f020050;
        public static final int paper12=0x7f020051;
        public static final int paper2=0x7f020052;
        public static final int paper3=0x7f020053;
        public static final int paper4=0x7f020054;
        public static final int paper5=0x7f020055;
        public static final int paper6=0x7f020056;
        public static final int paper7=0x7f020057;
        public static final int paper8=0x7f020058;
        public static final int paper9=0x7f020059;
        public static final int paper_secret=0x7f02005a;
        public static final int paperred=0x7f02005b;
        public static final int progmap=0x7f02005c;
        public static final int proj_aoe=0x7f02005d;
        public static final int proj_fire=0x7f02005e;
        public static final int proj_ice=0x7f02005f;
        public static final int proj_normal=0x7f020060;
        public static final int raod2=0x7f020061;
        public static final int road=0x7f020062;
        public static final int road3=0x7f020063;
        public static final int roadend=0x7f020064;
        public static final int saved_game=0x7f020065;
        public static final int shop=0x7f020066;
        public static final int slow_effect=0x7f020067;
        public static final int small_star=0x7f020068;
        public static final int small_star_empty=0x7f020069;
        public static final int small_star_yellow=0x7f02006a;
        public static final int star=0x7f02006b;
        public static final int starshop=0x7f02006c;
        public static final int startgame=0x7f02006d;
        public static final int startgame_pressed=0x7f02006e;
        public static final int tesla_stun=0x7f02006f;
        public static final int title_bigclouds=0x7f020070;
        public static final int title_deepforest=0x7f020071;
        public static final int title_winterland=0x7f020072;
        public static final int tower_air=0x7f020073;
        public static final int tower_aoe=0x7f020074;
        public static final int tower_fire=0x7f020075;
        public static final int tower_ice=0x7f020076;
        public static final int tower_tesla=0x7f020077;
        public static final int tree_star=0x7f020078;
        public static final int two_star=0x7f020079;
        public static final int unlocked=0x7f02007a;
        public static final int upgrade1=0x7f02007b;
        public static final int upgrade2=0x7f02007c;
        public static final int upgrade3=0x7f02007d;
        public static final int upgrade4=0x7f02007e;
        public static final int upgradewindow=0x7f02007f;
        public static final int upgradewindowred=0x7f020080;
        public static final int walk_four=0x7f020081;
        public static final int walk_one=0x7f020082;
        public static final int walk_three=0x7f020083;
        public static final int walk_two=0x7f020084;
        public static final int walk_zero=0x7f020085;
        public static final int winterland=0x7f020086;
        public static final int zero_star=0x7f020087;
    }
    public static final class id {
        public static final int Credits=0x7f080007;
        public static final int Exit=0x7f080008;
        public static final int GoBack=0x7f080001;
        public static final int Help=0x7f080005;
        public static final int LinearLayout01=0x7f080009;
        public static final int StartGame=0x7f080004;
        public static final int TableRow01=0x7f080003;
        public static final int TableRow02=0x7f080006;
        public static final int TextView01=0x7f08000a;
        public static final int widget28=0x7f080002;
        public static final int widget32=0x7f080000;
    }
    public static final class layout {
        public static final int back_button=0x7f030000;
        public static final int credits=0x7f030001;
        public static final int credits_button=0x7f030002;
        public static final int exit_button=0x7f030003;
        public static final int filled_box=0x7f030004;
        public static final int help=0x7f030005;
        public static final int help_button=0x7f030006;
        public static final int main=0x7f030007;
        public static final int splash=0x7f030008;
        public static final int startgame=0x7f030009;
        public static final int startgame_button=0x7f03000a;
    }
    public static final class raw {
        public static final int example=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello=0x7f060001;
        public static final int splash=0x7f060002;
    }
}
