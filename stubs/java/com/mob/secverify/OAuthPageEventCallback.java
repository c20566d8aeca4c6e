// Stand-in for the one-tap sign-in SDK's authorisation-page events. The stand-in shows no page, so
// none of these handlers is ever called.
package com.mob.secverify;

public abstract class OAuthPageEventCallback {
    public abstract void initCallback(OAuthPageEventResultCallback resultCallback);

    public static class OAuthPageEventResultCallback {
        public void pageOpenCallback(PageOpenedCallback c) {
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback c) {
        }

        public void agreementPageClosedCallback(AgreementPageClosedCallback c) {
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback c) {
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c) {
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c) {
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c) {
        }

        public void pageCloseCallback(PageClosedCallback c) {
        }
    }

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface PageClosedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }
}
