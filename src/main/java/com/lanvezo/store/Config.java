package com.lanvezo.store;

class Config {
    static boolean debugMode = false;
}
