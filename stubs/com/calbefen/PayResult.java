/* Stand-in for the aggregator host's PayResult: code and message of a payment, plus the product
 * details when the plug-in passes them. */
package com.calbefen;

public class PayResult {

    private final int code;
    private final String msg;
    private final String productId;
    private final String productName;
    private final String extension;
    private final boolean hasProduct;

    public PayResult(int code, String msg) {
        this(code, msg, null, null, null, false);
    }

    public PayResult(int code, String msg, String productId, String productName, String extension) {
        this(code, msg, productId, productName, extension, true);
    }

    private PayResult(int code, String msg, String productId, String productName, String extension,
                      boolean hasProduct) {
        this.code = code;
        this.msg = msg;
        this.productId = productId;
        this.productName = productName;
        this.extension = extension;
        this.hasProduct = hasProduct;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getExtension() { return extension; }

    /** True when built with the five-argument constructor. */
    boolean hasProduct() {
        return hasProduct;
    }
}
