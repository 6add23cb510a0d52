/*
 * Reuses the registration screen to attach a phone number to an account. The code request and the
 * final step are replaced by bind-phone calls.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

public class PhoneBindFragment extends RegisterFragment {

    @Override
    public String getName() {
        return "PhoneBindFragment";
    }

    @Override
    protected void sendSmsCode(String phone) throws ApiException2, NetworkException {
        getApp().getStatistics().onSmsRequested(getActivity(), 1);
        getApp().getAccountApi().sendBindPhoneCode(phone);
    }

    @Override
    protected void registerAccount(String mobilePhone, String password, String smsCode) {
        PhoneBindCallback listener = new PhoneBindCallback(this);
        // The argument order differs here: the SMS code comes before the password, unlike this
        // method's own parameters.
        getApp().getAccountManager().bindPhone(mobilePhone, smsCode, password, listener);
    }

}
