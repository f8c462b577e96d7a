package bayes.calculations;

public final class R {
    public static final class attr {
        public static final int label=0x7f010000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int Cascade=0x7f030000;
        public static final int Odds=0x7f030001;
        public static final int OddsMax=0x7f030002;
        public static final int OddsMin=0x7f030003;
        public static final int PEBHInput=0x7f030004;
        public static final int PEBHInputMax=0x7f030005;
        public static final int PEBHInputMin=0x7f030006;
        public static final int PEBnHInput=0x7f030007;
        public static final int PEBnHInputMax=0x7f030008;
        public static final int PEBnHInputMin=0x7f030009;
        public static final int PHBEMax=0x7f03000a;
        public static final int PHBEMin=0x7f03000b;
        public static final int PHBInput=0x7f03000c;
        public static final int PHBInputMax=0x7f03000d;
        public static final int PHBInputMin=0x7f03000e;
        public static final int ProbHGivenEAndB=0x7f03000f;
        public static final int div=0x7f030010;
        public static final int input=0x7f030011;
        public static final int keypad=0x7f030012;
        public static final int keypad_0=0x7f030013;
        public static final int keypad_1=0x7f030014;
        public static final int keypad_2=0x7f030015;
        public static final int keypad_3=0x7f030016;
        public static final int keypad_4=0x7f030017;
        public static final int keypad_5=0x7f030018;
        public static final int keypad_6=0x7f030019;
        public static final int keypad_7=0x7f03001a;
        public static final int keypad_8=0x7f03001b;
        public static final int keypad_9=0x7f03001c;
        public static final int keypad_EE=0x7f03001d;
        public static final int keypad_backspace=0x7f03001e;
        public static final int keypad_cancel=0x7f03001f;
        public static final int keypad_clear=0x7f030020;
        public static final int keypad_decimal=0x7f030021;
        public static final int keypad_minus=0x7f030022;
        public static final int keypad_output=0x7f030023;
        public static final int keypad_plus=0x7f030024;
        public static final int keypad_submit=0x7f030025;
        public static final int label=0x7f030026;
        public static final int mult=0x7f030027;
        public static final int seekBar=0x7f030028;
        public static final int textView4=0x7f030029;
        public static final int textView4a=0x7f03002a;
        public static final int tv1=0x7f03002b;
        public static final int tv2=0x7f03002c;
        public static final int tv3=0x7f03002d;
        public static final int tv4=0x7f03002e;
    }
    public static final class layout {
        public static final int keypad=0x7f040000;
        public static final int main=0x7f040001;
        public static final int number_input_component=0x7f040002;
        public static final int tab1=0x7f040003;
        public static final int tab2=0x7f040004;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
    }
    public static final class styleable {
        public static final int[] LabeledNumberInput={
            0x7f010000
        };
        public static final int LabeledNumberInput_label = 0;
    }
}
