package com.ixradex.component.inputpwd;

/**
 * Input kinds that setPasswordType can switch a PasswordView to.
 */
public enum PasswordType {

    NUMBER,//数字
    TEXT,//符号数字
    TEXTVISIBLE,//字符串
    TEXTWEB;//密码
}
