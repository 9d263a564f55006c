/*
 * Maps a cloud product onto the price screen's data bean and returns null for a null input. It
 * copies the ids, codes, name, prices, tax, discount and stock, converting the purchase and unit
 * prices to BigDecimal. Fields that have no value in the cloud product get fixed defaults.
 */
package com.galnotra.changepriceandprint;

import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;

import java.math.BigDecimal;

/**
 * 云端商品转换工具类
 * 将 CloudProduct 对象转换为 GetPriceSuccess.DataBean
 */
public class CloudProductConverter {

    /**
     * 将 CloudProduct 转换为 GetPriceSuccess.DataBean
     *
     * @param cloudProduct 云端商品信息
     * @return GetPriceSuccess.DataBean 对象
     */
    public static GetPriceSuccess.DataBean convertToDataBean(CloudProduct cloudProduct) {
        if (cloudProduct == null) {
            return null;
        }

        GetPriceSuccess.DataBean dataBean = new GetPriceSuccess.DataBean();
        dataBean.setProductid(cloudProduct.getProductID());
        dataBean.setBarcode(cloudProduct.getBarCode());
        dataBean.setUsercode(cloudProduct.getUserCode());
        dataBean.setProductname(cloudProduct.getProductName());
        dataBean.setPricepurchase(BigDecimal.valueOf(cloudProduct.getPricePurchase()));
        dataBean.setUnitprice(BigDecimal.valueOf(cloudProduct.getUnitPrice()));
        dataBean.setUnitprice2(cloudProduct.getUnitPrice2());
        dataBean.setTax(cloudProduct.getTax());
        dataBean.setDiscount(cloudProduct.getDiscount());
        dataBean.setUnitsinstock(cloudProduct.getUnitsInStock());

        // 设置其他字段为默认值
        dataBean.setProductname2("");
        dataBean.setSupplierid(null);
        dataBean.setCategoryid(null);
        dataBean.setHeight(null);
        dataBean.setWidth(null);
        dataBean.setColor(null);

        return dataBean;
    }
}
