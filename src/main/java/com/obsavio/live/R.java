package com.obsavio.live;

public final class R {
}
