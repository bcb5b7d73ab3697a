/*
 * Maps each AES padding choice to a fixed integer code, 0 for no padding and 1 for PKCS5, which
 * getPaddingMode returns.
 */
package com.quatetix.mobileshield.bx.sym.mode;

/**
 * 对称加密填充模式
 */
public enum SymPaddingMode {
    AES_NO_PADDING(0),
    AES_PKCS5_PADDING(1);

    private final int paddingMode;

    SymPaddingMode(int paddingMode) {
        this.paddingMode = paddingMode;
    }

    /**
     * @return 填充模式编号
     */
    public int getPaddingMode() {
        return paddingMode;
    }
}
