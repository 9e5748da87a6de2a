/*
 * Groups a sign-in result into three nested holders plus a newUser value, on top of BaseResponse.
 * SnUserInfo, UserData and BPData are static nested classes, so each can be built without a
 * SignInResponse instance. Every field in all four classes is a reference type, so any part not
 * supplied stays null. The outer class only stores and returns these objects and checks none of
 * them against the others.
 */
package com.rentetor.rentetor.model.web.responses;

public class SignInResponse extends BaseResponse {
    private BPData bpData;

    /**
     * Integer rather than boolean, so it is null when unset; compare it to a value instead of
     * unboxing it directly.
     */
    private Integer newUser;

    private SnUserInfo snUserInfo;

    private UserData userData;

    public BPData getBpData() {
        return bpData;
    }

    public Integer getNewUser() {
        return newUser;
    }

    public SnUserInfo getSnUserInfo() {
        return snUserInfo;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setBpData(BPData bpData) {
        this.bpData = bpData;
    }

    public void setNewUser(Integer newUser) {
        this.newUser = newUser;
    }

    public void setSnUserInfo(SnUserInfo snUserInfo) {
        this.snUserInfo = snUserInfo;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public static class SnUserInfo {
        private String snProvider;

        private String snUserId;

        /**
         * The accessor names drop the sn prefix: getProvider and setProvider work on snProvider,
         * and getUserId and setUserId work on snUserId.
         */
        public String getProvider() {
            return this.snProvider;
        }

        public String getUserId() {
            return this.snUserId;
        }

        public void setProvider(String snProvider) {
            this.snProvider = snProvider;
        }

        public void setUserId(String snUserId) {
            this.snUserId = snUserId;
        }
    }

    public static class UserData {
        private String apellido;

        private String email;

        private String nombre;

        public String getApellido() {
            return this.apellido;
        }

        public String getEmail() {
            return this.email;
        }

        public String getNombre() {
            return this.nombre;
        }

        public void setApellido(String apellido) {
            this.apellido = apellido;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }
    }

    public static class BPData {
        /**
         * Boxed Integer, so an absent count is null, not zero.
         */
        private Integer deviceCount;

        /**
         * A plain String kept as received; nothing here checks or expires it.
         */
        private String userToken;

        public Integer getDeviceCount() {
            return this.deviceCount;
        }

        public String getUserToken() {
            return this.userToken;
        }

        public void setDeviceCount(Integer deviceCount) {
            this.deviceCount = deviceCount;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }
}
