/*
 * Names the two symmetric block cipher modes, ECB and CBC, as enum constants.
 */
package com.quatetix.mobileshield.bx.sym.mode;

/**
 * 对称加密模式
 */
public enum SymEncryptionMode {
    ECB_MODE,
    CBC_MODE
}
