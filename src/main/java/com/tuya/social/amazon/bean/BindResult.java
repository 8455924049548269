package com.tuya.social.amazon.bean;

/**
 * The account's Alexa link: whether it is bound (and to which skill), whether the app can link
 * accounts itself, and the page where the account is linked.
 */
public class BindResult {
    private boolean binding;
    private boolean appAccountLink;
    private AmazonAccountLinkDTO amazonAccountLinkDTO;
    private String accountLinkUrl;

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public boolean isAppAccountLink() {
        return appAccountLink;
    }

    public void setAppAccountLink(boolean appAccountLink) {
        this.appAccountLink = appAccountLink;
    }

    public AmazonAccountLinkDTO getAmazonAccountLinkDTO() {
        return amazonAccountLinkDTO;
    }

    public void setAmazonAccountLinkDTO(AmazonAccountLinkDTO amazonAccountLinkDTO) {
        this.amazonAccountLinkDTO = amazonAccountLinkDTO;
    }

    public String getAccountLinkUrl() {
        return accountLinkUrl;
    }

    public void setAccountLinkUrl(String accountLinkUrl) {
        this.accountLinkUrl = accountLinkUrl;
    }

    public static class AmazonAccountLinkDTO {
        private String skillName;

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }
    }
}
