/*
 * A mutable holder with public fields and no methods or validation.
 */
package com.seltanex.SmartPark.home;

/**
 * 拼团轮播的一条：团长昵称、头像、还差人数，以及倒计时用的结束时间和当前时间（毫秒）
 */
public class GroupBookingEntity {
    public String nickname;
    public long end_time;
    public long current_time;
    public String id;
    public String iconUrl;
    public String leavePeople;
}
