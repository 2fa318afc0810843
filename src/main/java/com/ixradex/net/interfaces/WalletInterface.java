/*
 * Declares the wallet operations: reading a user's wallet, recharging, withdrawing, deleting a
 * deposit card, paging through statements and resetting the password. Every method returns void
 * and reports its outcome through a typed CallBack, with Void where no payload comes back.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.account.ForgetPasswordRequest;
import com.ixradex.model.pay.PaymentViewModel;
import com.ixradex.model.wallet.RechargeRequest;
import com.ixradex.model.wallet.StatementViewModel;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.model.wallet.WithdrawRequest;

public interface WalletInterface {

    public void walletGetUserWallet(Integer userId, CallBack<UserWalletViewModel> callBack);

    public void walletRecharge(RechargeRequest requestObject, CallBack<PaymentViewModel> callBack);

    public void walletWithdraw(WithdrawRequest requestObject, CallBack<Void> callback);

    public void walletDeleteDepoistCard(Integer card, CallBack<Void> callback);

    /**
     * The statement page is passed as Page<?> and comes back as a Page of StatementViewModel
     * through the callback.
     */
    public void walletQueryStatement(Page<?> baseEntity, Integer type, CallBack<Page<StatementViewModel>> callback);

    public void walletResetPassword(ForgetPasswordRequest requestObject, CallBack<Void> callback);
}
