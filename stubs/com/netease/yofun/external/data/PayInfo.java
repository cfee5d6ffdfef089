/*
 * Stand-in for the login/pay channel's client SDK (sign-in and billing are not rebuilt here).
 */
package com.netease.yofun.external.data;

import java.util.LinkedHashMap;
import java.util.Map;

/** An order for the channel's pay; it prints every value that was set. */
public class PayInfo {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setGameOrderId(String v) { values.put("gameOrderId", v); }

    public void setGoodsId(String v) { values.put("goodsId", v); }

    public void setGoodsName(String v) { values.put("goodsName", v); }

    public void setGoodsCount(int v) { values.put("goodsCount", v); }

    public void setGoodsPrice(int v) { values.put("goodsPrice", v); }

    public void setOrderPrice(int v) { values.put("orderPrice", v); }

    public void setActualPrice(int v) { values.put("actualPrice", v); }

    public void setCurrency(String v) { values.put("currency", v); }

    public void setNotifyUrl(String v) { values.put("notifyUrl", v); }

    public void setReserved(String v) { values.put("reserved", v); }

    @Override
    public String toString() {
        return "PayInfo" + values;
    }
}
