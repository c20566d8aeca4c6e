package com.baidu.baidubos;

public final class R {

    /** 不能外部实例化 */
    private R() {
    }

}
