package com.easy.cash.online.spinner;

/**
 * The data of the spin wheel.
 */
public class WheelViewData {

    /**
     * One slice of the wheel: its text, icon (a drawable id) and colour.
     */
    public static class WheelItem {
        public String text;
        public int icon;
        public int color;
    }
}
