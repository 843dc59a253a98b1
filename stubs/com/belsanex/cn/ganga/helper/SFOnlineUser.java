/* Stand-in for the channel helper's SFOnlineUser: the identity a channel login returns. */
package com.belsanex.cn.ganga.helper;

public class SFOnlineUser {

    private final String channelUserId;
    private final String productCode;
    private final String channelId;
    private final String token;

    public SFOnlineUser(String channelUserId, String productCode, String channelId, String token) {
        this.channelUserId = channelUserId;
        this.productCode = productCode;
        this.channelId = channelId;
        this.token = token;
    }

    public String getChannelUserId() { return channelUserId; }
    public String getProductCode() { return productCode; }
    public String getChannelId() { return channelId; }
    public String getToken() { return token; }
}
