// Stand-in for the smart-home SDK's member change request: only the fields that were set change.
package com.tuya.smart.home.sdk.bean;

public class MemberWrapperBean {
    private long memberId;
    private long homeId;
    private String nickName;
    private String headPic;
    private String countryCode;
    private String account;
    private Boolean admin;
    private Integer role;

    public long getMemberId() {
        return memberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAccount() {
        return account;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public Integer getRole() {
        return role;
    }

    public static class Builder {
        private final MemberWrapperBean mBean = new MemberWrapperBean();

        public Builder setMemberId(long memberId) {
            mBean.memberId = memberId;
            return this;
        }

        public Builder setHomeId(long homeId) {
            mBean.homeId = homeId;
            return this;
        }

        public Builder setNickName(String nickName) {
            mBean.nickName = nickName;
            return this;
        }

        public Builder setHeadPic(String headPic) {
            mBean.headPic = headPic;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            mBean.countryCode = countryCode;
            return this;
        }

        public Builder setAccount(String account) {
            mBean.account = account;
            return this;
        }

        public Builder setAdmin(boolean admin) {
            mBean.admin = admin;
            return this;
        }

        public Builder setRole(int role) {
            mBean.role = role;
            return this;
        }

        public MemberWrapperBean build() {
            return mBean;
        }
    }
}
