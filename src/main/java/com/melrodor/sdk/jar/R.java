package com.melrodor.sdk.jar;

public final class R {

    private R() {}

}
