/* Stand-in for the aggregator host's PayParams: what the game asks a pay plug-in to charge. */
package com.calbefen;

public class PayParams {

    private String roleId;
    private int price; // cents
    private String serverId;
    private String productId;
    private String productName;
    private String productDesc;
    private String extension;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    /** Price in cents. */
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    /** Pass-through data echoed back on success. */
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
}
