// Stand-in for the channel SDK's order: each value as text, under the setter's name.
package com.quicksdk.entity;

import java.util.LinkedHashMap;

public class OrderInfo extends LinkedHashMap<String, String> {

    public void setCpOrderID(String value) { put("cpOrderID", value); }
    public void setGoodsName(String value) { put("goodsName", value); }
    public void setGoodsDesc(String value) { put("goodsDesc", value); }
    public void setCount(int value) { put("count", String.valueOf(value)); }
    public void setAmount(double value) { put("amount", String.valueOf(value)); }
    public void setGoodsID(String value) { put("goodsID", value); }
    public void setExtrasParams(String value) { put("extrasParams", value); }
}
