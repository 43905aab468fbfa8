package resources;

// Dimension resource ids, each named after its hex value.
public final class DimenIds {
	/**
	 * Each value is the hex in its name read as decimal: 0x7f06005c = 2131099740. 0x7f is the app
	 * package, 0x06 the dimen type, and the low 16 bits the entry index 0x005c = 92. The int names
	 * a resource, not a size; the size is looked up from the id at run time. These fields are
	 * static but not final, so they are not constant expressions. They cannot serve as case
	 * labels, and a reassignment is seen by every later reader.
	 */
	public static int dimen7f06005c = 2131099740;
	/**
	 * Every dimen value is the base 0x7f060000 = 2131099648 plus the index. For example, 0x40c =
	 * 1036 gives 2131100684.
	 */
	public static int dimen7f06040c = 2131100684;
	public static int dimen7f060524 = 2131100964;
	public static int dimen7f06064e = 2131101262;
	/**
	 * Fields come in groups of four, each slot drawing from a different index range. Adjacent
	 * lines are therefore not adjacent ids, and the file is not sorted by value.
	 */
	public static int dimen7f06005d = 2131099741;
	public static int dimen7f06040f = 2131100687;
	public static int dimen7f060525 = 2131100965;
	public static int dimen7f060650 = 2131101264;
	public static int dimen7f06005e = 2131099742;
	public static int dimen7f060415 = 2131100693;
	public static int dimen7f060527 = 2131100967;
	public static int dimen7f060651 = 2131101265;
	public static int dimen7f06005f = 2131099743;
	public static int dimen7f06041c = 2131100700;
	public static int dimen7f060529 = 2131100969;
	public static int dimen7f060652 = 2131101266;
	public static int dimen7f060060 = 2131099744;
	public static int dimen7f060420 = 2131100704;
	public static int dimen7f06052a = 2131100970;
	public static int dimen7f060654 = 2131101268;
	public static int dimen7f060061 = 2131099745;
	public static int dimen7f060422 = 2131100706;
	public static int dimen7f060540 = 2131100992;
	public static int dimen7f060655 = 2131101269;
	public static int dimen7f060062 = 2131099746;
	public static int dimen7f060425 = 2131100709;
	public static int dimen7f060545 = 2131100997;
	public static int dimen7f060657 = 2131101271;
	public static int dimen7f060063 = 2131099747;
	public static int dimen7f060427 = 2131100711;
	public static int dimen7f060568 = 2131101032;
	public static int dimen7f060659 = 2131101273;
	public static int dimen7f060065 = 2131099749;
	public static int dimen7f06042e = 2131100718;
	public static int dimen7f06056e = 2131101038;
	public static int dimen7f060662 = 2131101282;
	public static int dimen7f060066 = 2131099750;
	public static int dimen7f06042f = 2131100719;
	public static int dimen7f060573 = 2131101043;
	public static int dimen7f060663 = 2131101283;
	public static int dimen7f060067 = 2131099751;
	public static int dimen7f060432 = 2131100722;
	public static int dimen7f06057e = 2131101054;
	public static int dimen7f060664 = 2131101284;
	public static int dimen7f060068 = 2131099752;
	public static int dimen7f060442 = 2131100738;
	public static int dimen7f06057f = 2131101055;
	public static int dimen7f060665 = 2131101285;
	public static int dimen7f060069 = 2131099753;
	public static int dimen7f060444 = 2131100740;
	public static int dimen7f060584 = 2131101060;
	public static int dimen7f060666 = 2131101286;
	public static int dimen7f06006a = 2131099754;
	public static int dimen7f060449 = 2131100745;
	public static int dimen7f060585 = 2131101061;
	public static int dimen7f060667 = 2131101287;
	public static int dimen7f06006b = 2131099755;
	public static int dimen7f06044d = 2131100749;
	public static int dimen7f06058b = 2131101067;
	public static int dimen7f060668 = 2131101288;
	public static int dimen7f06006e = 2131099758;
	public static int dimen7f06044e = 2131100750;
	public static int dimen7f06058e = 2131101070;
	public static int dimen7f06066a = 2131101290;
	public static int dimen7f06007b = 2131099771;
	public static int dimen7f060455 = 2131100757;
	public static int dimen7f06059a = 2131101082;
	public static int dimen7f06066b = 2131101291;
	public static int dimen7f06007c = 2131099772;
	public static int dimen7f060457 = 2131100759;
	public static int dimen7f06059b = 2131101083;
	public static int dimen7f06066c = 2131101292;
	public static int dimen7f06007d = 2131099773;
	public static int dimen7f06045b = 2131100763;
	public static int dimen7f06059c = 2131101084;
	public static int dimen7f06066d = 2131101293;
	public static int dimen7f06007e = 2131099774;
	public static int dimen7f060460 = 2131100768;
	public static int dimen7f0605a4 = 2131101092;
	public static int dimen7f060670 = 2131101296;
	public static int dimen7f06007f = 2131099775;
	public static int dimen7f060461 = 2131100769;
	public static int dimen7f0605a5 = 2131101093;
	public static int dimen7f060671 = 2131101297;
	public static int dimen7f060080 = 2131099776;
	public static int dimen7f060462 = 2131100770;
	public static int dimen7f0605ac = 2131101100;
	public static int dimen7f060672 = 2131101298;
	public static int dimen7f060085 = 2131099781;
	public static int dimen7f060466 = 2131100774;
	public static int dimen7f0605ae = 2131101102;
	public static int dimen7f060673 = 2131101299;
	public static int dimen7f060086 = 2131099782;
	public static int dimen7f060468 = 2131100776;
	public static int dimen7f0605b5 = 2131101109;
	public static int dimen7f060677 = 2131101303;
	public static int dimen7f060087 = 2131099783;
	public static int dimen7f060469 = 2131100777;
	public static int dimen7f0605b6 = 2131101110;
	public static int dimen7f060688 = 2131101320;
	public static int dimen7f060088 = 2131099784;
	public static int dimen7f06046d = 2131100781;
	public static int dimen7f0605b8 = 2131101112;
	/**
	 * From here the fourth slot of each group switches to the low indices starting at 0x1c,
	 * because the 0x6xx run ended at 0x688 just above.
	 */
	public static int dimen7f06001c = 2131099676;
	public static int dimen7f060089 = 2131099785;
	public static int dimen7f060470 = 2131100784;
	public static int dimen7f0605b9 = 2131101113;
	public static int dimen7f06001d = 2131099677;
	public static int dimen7f0600a0 = 2131099808;
	public static int dimen7f060473 = 2131100787;
	public static int dimen7f0605ce = 2131101134;
	public static int dimen7f060023 = 2131099683;
	public static int dimen7f0600f0 = 2131099888;
	public static int dimen7f060474 = 2131100788;
	public static int dimen7f0605cf = 2131101135;
	public static int dimen7f060024 = 2131099684;
	public static int dimen7f0600f5 = 2131099893;
	public static int dimen7f060476 = 2131100790;
	public static int dimen7f0605d2 = 2131101138;
	public static int dimen7f060025 = 2131099685;
	public static int dimen7f0600f6 = 2131099894;
	public static int dimen7f06047b = 2131100795;
	public static int dimen7f0605d8 = 2131101144;
	public static int dimen7f060026 = 2131099686;
	/**
	 * The slots shift again here: 0x026, 0x3ba, 0x493 and 0x5d9 each continue a different run than
	 * the slots in the groups above.
	 */
	public static int dimen7f0603ba = 2131100602;
	public static int dimen7f060493 = 2131100819;
	public static int dimen7f0605d9 = 2131101145;
	public static int dimen7f060027 = 2131099687;
	public static int dimen7f0603bb = 2131100603;
	public static int dimen7f06049b = 2131100827;
	public static int dimen7f0605f1 = 2131101169;
	public static int dimen7f060028 = 2131099688;
	public static int dimen7f0603c9 = 2131100617;
	public static int dimen7f0604be = 2131100862;
	public static int dimen7f060610 = 2131101200;
	public static int dimen7f060029 = 2131099689;
	public static int dimen7f0603ca = 2131100618;
	public static int dimen7f0604bf = 2131100863;
	public static int dimen7f060611 = 2131101201;
	public static int dimen7f06002c = 2131099692;
	public static int dimen7f0603cc = 2131100620;
	public static int dimen7f0604c0 = 2131100864;
	public static int dimen7f06061a = 2131101210;
	public static int dimen7f06002d = 2131099693;
	public static int dimen7f0603cd = 2131100621;
	public static int dimen7f0604cb = 2131100875;
	public static int dimen7f06061b = 2131101211;
	public static int dimen7f060034 = 2131099700;
	public static int dimen7f0603ce = 2131100622;
	public static int dimen7f0604cc = 2131100876;
	public static int dimen7f06061d = 2131101213;
	public static int dimen7f060035 = 2131099701;
	public static int dimen7f0603cf = 2131100623;
	public static int dimen7f0604d4 = 2131100884;
	public static int dimen7f06061e = 2131101214;
	public static int dimen7f06003a = 2131099706;
	public static int dimen7f0603d0 = 2131100624;
	public static int dimen7f0604d7 = 2131100887;
	public static int dimen7f06061f = 2131101215;
	public static int dimen7f06003b = 2131099707;
	public static int dimen7f0603d1 = 2131100625;
	public static int dimen7f0604d8 = 2131100888;
	public static int dimen7f060620 = 2131101216;
	public static int dimen7f06003e = 2131099710;
	public static int dimen7f0603d2 = 2131100626;
	public static int dimen7f0604e7 = 2131100903;
	public static int dimen7f060622 = 2131101218;
	public static int dimen7f060040 = 2131099712;
	public static int dimen7f0603d3 = 2131100627;
	public static int dimen7f0604e8 = 2131100904;
	public static int dimen7f06062f = 2131101231;
	public static int dimen7f060050 = 2131099728;
	public static int dimen7f0603d4 = 2131100628;
	public static int dimen7f0604e9 = 2131100905;
	public static int dimen7f060640 = 2131101248;
	public static int dimen7f060051 = 2131099729;
	public static int dimen7f0603d6 = 2131100630;
	public static int dimen7f0604f8 = 2131100920;
	public static int dimen7f060645 = 2131101253;
	public static int dimen7f060052 = 2131099730;
	public static int dimen7f0603d7 = 2131100631;
	public static int dimen7f0604f9 = 2131100921;
	public static int dimen7f060646 = 2131101254;
	public static int dimen7f060053 = 2131099731;
	public static int dimen7f0603d8 = 2131100632;
	public static int dimen7f0604fa = 2131100922;
	public static int dimen7f060647 = 2131101255;
	public static int dimen7f060054 = 2131099732;
	public static int dimen7f0603e5 = 2131100645;
	public static int dimen7f060501 = 2131100929;
	public static int dimen7f060648 = 2131101256;
	public static int dimen7f060055 = 2131099733;
	public static int dimen7f0603e6 = 2131100646;
	public static int dimen7f060508 = 2131100936;
	public static int dimen7f060649 = 2131101257;
	public static int dimen7f060056 = 2131099734;
	public static int dimen7f060402 = 2131100674;
	public static int dimen7f060512 = 2131100946;
	public static int dimen7f06064a = 2131101258;
	public static int dimen7f060057 = 2131099735;
	public static int dimen7f060403 = 2131100675;
	public static int dimen7f06051b = 2131100955;
	public static int dimen7f06064c = 2131101260;
	public static int dimen7f060058 = 2131099736;
	public static int dimen7f060407 = 2131100679;
	public static int dimen7f060523 = 2131100963;
	/**
	 * The last field: 0x64d = 1613, and 2131099648 + 1613 = 2131101261.
	 */
	public static int dimen7f06064d = 2131101261;
}
