package com.ixneren.reader.ui.util;

import java.math.BigDecimal;

/** Prices are kept in fen; this shows them in yuan without trailing zeros (1250 -> "12.5"). */
public class PriceFormatter {

    public static String format(int fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
