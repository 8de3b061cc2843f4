package com.letv.login.model;

import java.io.Serializable;

/**
 * The account bean kept by the system account provider (column "bean"), carried in UserInfo.
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
