/*
 * Stand-in for the UC game SDK's event receiver: a receiver's methods marked with @Subscribe get
 * the events of that number (see UCGameSdk).
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
