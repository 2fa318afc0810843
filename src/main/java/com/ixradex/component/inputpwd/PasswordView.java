/*
 * Package-private contract for password input: set, clear, read, show or hide, pick a type, and
 * observe changes.
 */
package com.ixradex.component.inputpwd;

interface PasswordView {
    void setPassword(String pwd);
    void clearPassword();
    void setPasswordVisibility(boolean visible);
    void togglePasswordVisibility();
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
    String getPassWord();
    void setPasswordType(PasswordType type);
}
