package com.sylatix.sonic;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int artboard_1 = 2131820544;
        public static final int artboard_10 = 2131820545;
        public static final int artboard_11 = 2131820546;
        public static final int artboard_12 = 2131820547;
        public static final int artboard_13 = 2131820548;
        public static final int artboard_14 = 2131820549;
        public static final int artboard_15 = 2131820550;
        public static final int artboard_16 = 2131820551;
        public static final int artboard_17 = 2131820552;
        public static final int artboard_18 = 2131820553;
        public static final int artboard_19 = 2131820554;
        public static final int artboard_2 = 2131820555;
        public static final int artboard_20 = 2131820556;
        public static final int artboard_21 = 2131820557;
        public static final int artboard_22 = 2131820558;
        public static final int artboard_23 = 2131820559;
        public static final int artboard_24 = 2131820560;
        public static final int artboard_25 = 2131820561;
        public static final int artboard_26 = 2131820562;
        public static final int artboard_27 = 2131820563;
        public static final int artboard_28 = 2131820564;
        public static final int artboard_29 = 2131820565;
        public static final int artboard_3 = 2131820566;
        public static final int artboard_30 = 2131820567;
        public static final int artboard_31 = 2131820568;
        public static final int artboard_32 = 2131820569;
        public static final int artboard_33 = 2131820570;
        public static final int artboard_34 = 2131820571;
        public static final int artboard_35 = 2131820572;
        public static final int artboard_36 = 2131820573;
        public static final int artboard_37 = 2131820574;
        public static final int artboard_38 = 2131820575;
        public static final int artboard_39 = 2131820576;
        public static final int artboard_4 = 2131820577;
        public static final int artboard_40 = 2131820578;
        public static final int artboard_5 = 2131820579;
        public static final int artboard_6 = 2131820580;
        public static final int artboard_7 = 2131820581;
        public static final int artboard_8 = 2131820582;
        public static final int artboard_9 = 2131820583;
        public static final int mastercard_sonic = 2131820595;

        private raw() {
        }
    }

    public static final class attr {
        public static final int css = 2130968914;
        public static final int keepBackground = 2130969171;
        public static final int svg = 2130969561;

        private attr() {
        }
    }

    public static final class color {
        public static final int sonic_arc_background = 2131100009;
        public static final int sonic_background = 2131100010;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sonic_default_height = 2131165665;
        public static final int sonic_default_width = 2131165666;

        private dimen() {
        }
    }

    public static final class styleable {
        public static final int[] SVGImageView = {2130968914, 2130969561};
        public static final int SVGImageView_css = 0;
        public static final int SVGImageView_svg = 1;
        public static final int[] SonicView = {2130969171};
        public static final int SonicView_keepBackground = 0;

        private styleable() {
        }
    }
}
