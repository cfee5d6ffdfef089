package com.lannorio.channel;

public final class R {
    private R() {}
}
