package com.seltanex.SmartPark.home.uhome;

/**
 * 选择租户的id
 */

public class TenantsBean {
    //租户的id
    public static String tenantsBesId;
}
