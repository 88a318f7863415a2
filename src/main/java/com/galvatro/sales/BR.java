package com.galvatro.sales;

/**
 * Ids of the layout variables and @Bindable properties, in the alphabetical order the data binding
 * compiler gives them. The checked-in binding Impl classes use some of these numbers as literals
 * (adapter 1, addCancel 2, item 16, onDocketSelectionListener 19, pod 22, podClick 23,
 * textChnage 29), so the values must not move; 14, 15 and 28 are unused.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int addCancel = 2;
    public static final int address = 3;
    public static final int aproxTotalWeight = 4;
    public static final int aproxVolumetricWeight = 5;
    public static final int avail = 6;
    public static final int call = 7;
    public static final int charges = 8;
    public static final int clientCode = 9;
    public static final int contactPersonMobile = 10;
    public static final int contactPersonName = 11;
    public static final int docketListItemModel = 12;
    public static final int fromPincode = 13;
    public static final int item = 16;
    public static final int name = 17;
    public static final int obj = 18;
    public static final int onDocketSelectionListener = 19;
    public static final int phone = 20;
    public static final int pinEnable = 21;
    public static final int pod = 22;
    public static final int podClick = 23;
    public static final int position = 24;
    public static final int requestViewModel = 25;
    public static final int status = 26;
    public static final int statusColor = 27;
    public static final int textChnage = 29;
    public static final int title = 30;
    public static final int toPincode = 31;
    public static final int totalPackets = 32;
    public static final int trackingAdapter = 33;
    public static final int viewModel = 34;
}
