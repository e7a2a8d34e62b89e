/*
 * Stand-in for the UC game SDK's order info: the order that UC's pay page was opened for.
 */
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return orderId;
    }
}
