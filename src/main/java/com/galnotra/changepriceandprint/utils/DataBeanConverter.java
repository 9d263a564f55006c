package com.galnotra.changepriceandprint.utils;

import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.changepriceandprint.result.GetPurchaseDetailsSuccess;

import java.math.BigDecimal;

/**
 * Turns a purchase-order line into the product bean the label styles print. The receiving screen
 * puts the retail price shown on screen into the line's pricepurchase before printing, so that
 * value is the label's price (unitprice).
 */
public class DataBeanConverter {

    public static GetPriceSuccess.DataBean convertDataBean(GetPurchaseDetailsSuccess.DataBean line) {
        GetPriceSuccess.DataBean bean = new GetPriceSuccess.DataBean();
        bean.setProductid(line.getProductid());
        bean.setUsercode(line.getUsercode());
        bean.setBarcode(line.getBarcode());
        bean.setProductname(line.getProductname());
        bean.setUnitprice(decimal(line.getPricepurchase()));
        return bean;
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
